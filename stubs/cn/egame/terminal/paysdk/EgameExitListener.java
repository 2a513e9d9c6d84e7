/*
 * Stand-in for China Telecom egame's exit listener (an outside service): the two answers to the exit question.
 */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
