// Stands in for the video player manager library's current-item metadata (not served): the list position and view of the active item.
package f.f.a.a.i;

import android.view.View;

public class a implements b_2 {

    public final int position;
    public final View view;

    public a(int position, View view) {
        this.position = position;
        this.view = view;
    }
}
