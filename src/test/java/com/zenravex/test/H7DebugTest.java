package com.zenravex.test;
import android.app.Activity; import android.view.*;
import org.junit.Test; import org.junit.runner.RunWith; import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class H7DebugTest {
  static void dump(View v, String ind) { System.out.println(ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  "); }
  @Test public void t() throws Exception {
    Activity a = Launch.launch("simple");
    System.out.println("finishing=" + a.isFinishing() + " roots=" + WindowManagerGlobal.getInstance().getWindowViews().size());
    for (View r : WindowManagerGlobal.getInstance().getWindowViews()) dump(r, "");
  }
}
