package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK's feature switches (pay history, logout). */
public class FeatureSwitch {

	public FeatureSwitch(boolean payHistory, boolean logout) {
	}
}
