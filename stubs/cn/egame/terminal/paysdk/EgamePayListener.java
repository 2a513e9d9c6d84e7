/*
 * Stand-in for China Telecom egame's pay listener (an outside billing service): the calls the SDK makes back.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map params);

	void payFailed(Map params, int errorInt);

	void payCancel(Map params);
}
