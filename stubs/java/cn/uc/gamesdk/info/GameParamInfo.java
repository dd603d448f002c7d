package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK's game parameters: the ids UC gave the CP, the game and its server. */
public class GameParamInfo {
	int cpId;
	int gameId;
	int serverId;

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
	}

	public String toString() {
		return cpId + "/" + gameId + "/" + serverId;
	}
}
