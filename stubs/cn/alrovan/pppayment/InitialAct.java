/*
 * Stand-in for the palm-pay plug-in's entry activity (an outside program).
 */
package cn.alrovan.pppayment;

import android.app.Activity;

public class InitialAct extends Activity {
}
