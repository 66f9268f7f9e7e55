// Stands in for the list visibility library's list item (not served): what BaseVideoItem implements to report its visibility and activation.
package f.f.a.b.b;

import android.view.View;

public interface a {

    /** Percentage of the item's view visible on screen. */
    int a(View view);

    /** The item at position becomes the active one. */
    void a(View view, int position);

    /** The item at position stops being the active one. */
    void b(View view, int position);
}
