package drag.touch;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Base for DragSortListView float-view managers, holding the list, the floating image and bitmap,
 * and a black default background for subclasses to use.
 */
public abstract class DragListBase implements DragSortListView.FloatViewManager {
	public ListView listView;
	public ImageView floatImage;
	public int backgroundColor = Color.BLACK;

	public Bitmap floatBitmap;

	// Constructors ----------------------------------------------------------

	public DragListBase(ListView listView) {
		this.listView = listView;
	}
}
