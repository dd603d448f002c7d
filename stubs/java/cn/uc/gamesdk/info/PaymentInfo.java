package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK's payment request. */
public class PaymentInfo {
	private String customInfo;
	private int serverId;
	private float amount;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String toString() {
		return customInfo + "/" + serverId + "/" + amount;
	}
}
