/*
 * Stand-in for the outside UC game SDK (cn.uc.gamesdk), which can't be had: only the members its
 * callers in this tree use, written from those callers.
 */
package cn.uc.gamesdk.info;

/**
 * Optional SDK features: the payment history screen and account switching.
 */
public class FeatureSwitch {

	private final boolean payHistoryEnabled;
	private final boolean switchAccountEnabled;

	public FeatureSwitch(boolean payHistoryEnabled, boolean switchAccountEnabled) {
		this.payHistoryEnabled = payHistoryEnabled;
		this.switchAccountEnabled = switchAccountEnabled;
	}

	@Override
	public String toString() {
		return "FeatureSwitch [payHistory=" + payHistoryEnabled + ", switchAccount="
				+ switchAccountEnabled + "]";
	}
}
