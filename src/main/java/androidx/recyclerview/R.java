package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    /**
     * Sets whether fast scrolling is enabled for the recycler view.
     *
     * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int fastScrollEnabled = 0x7f0401cb;

    /**
     * Drawable for the horizontal fast scroll thumb.
     *
     * <p>May be either a color value, in the form of "<code>#<i>rgb</i></code>", "<code>
     * #<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
     * "<code>#<i>aarrggbb</i></code>", or a reference to another resource, in the form "<code>
     * @[<i>package</i>:]<i>type</i>:<i>name</i></code>".
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int fastScrollHorizontalThumbDrawable = 0x7f0401cc;

    /**
     * Drawable for the horizontal fast scroll track.
     *
     * <p>May be either a color value, in the form of "<code>#<i>rgb</i></code>", "<code>
     * #<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
     * "<code>#<i>aarrggbb</i></code>", or a reference to another resource, in the form "<code>
     * @[<i>package</i>:]<i>type</i>:<i>name</i></code>".
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int fastScrollHorizontalTrackDrawable = 0x7f0401cd;

    /**
     * Drawable for the vertical fast scroll thumb.
     *
     * <p>May be either a color value, in the form of "<code>#<i>rgb</i></code>", "<code>
     * #<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
     * "<code>#<i>aarrggbb</i></code>", or a reference to another resource, in the form "<code>
     * @[<i>package</i>:]<i>type</i>:<i>name</i></code>".
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int fastScrollVerticalThumbDrawable = 0x7f0401ce;

    /**
     * Drawable for the vertical fast scroll track.
     *
     * <p>May be either a color value, in the form of "<code>#<i>rgb</i></code>", "<code>
     * #<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
     * "<code>#<i>aarrggbb</i></code>", or a reference to another resource, in the form "<code>
     * @[<i>package</i>:]<i>type</i>:<i>name</i></code>".
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int fastScrollVerticalTrackDrawable = 0x7f0401cf;

    /**
     * Class name of the layout manager for this recycler view.
     *
     * <p>May be a string value, using '$' as a package name shortcut.
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int layoutManager = 0x7f040267;

    /**
     * When set to true, layouts from end to start.
     *
     * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int reverseLayout = 0x7f040393;

    /**
     * Controls the recycler view style.
     *
     * <p>May be a reference to another resource, in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>" or
     * a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int recyclerViewStyle = 0x7f040387;

    /**
     * Controls how many columns to show.
     *
     * <p>Must be an integer value, such as "<code>100</code>".
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int spanCount = 0x7f0403db;

    /**
     * When set to true, stacks the item views in the opposite direction.
     *
     * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int stackFromEnd = 0x7f0403e2;

    private attr() {}
  }

  public static final class dimen {
    /**
     * Default thickness for fastscroll bar.
     */
    public static int fastscroll_default_thickness = 0x7f0700b3;

    /**
     * Space around the minimum fastscroll range.
     */
    public static int fastscroll_margin = 0x7f0700b4;

    /**
     * Minimum size (length) for the fastscroll range.
     */
    public static int fastscroll_minimum_range = 0x7f0700b5;

    public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700bd;

    /**
     * Upper bound for the swipe escape velocity.
     */
    public static int item_touch_helper_swipe_escape_max_velocity = 0x7f0700be;

    /**
     * Defines the minimum velocity to initiate a swipe.
     */
    public static int item_touch_helper_swipe_escape_velocity = 0x7f0700bf;

    private dimen() {}
  }

  public static final class id {
    /**
     * The previous elevation of an item view when it is dragged in the RecyclerView
     */
    public static int item_touch_helper_previous_elevation = 0x7f0a010b;

    private id() {}
  }

  public static final class styleable {
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#orientation}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>May be an integer value, such as "<code>100</code>".
     */
    public static int RecyclerView_android_orientation = 0;

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#clipToPadding}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     */
    public static int RecyclerView_android_clipToPadding = 1;

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>May be a reference to another resource, in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>".
     */
    public static int RecyclerView_android_descendantFocusability = 2;

    /**
     * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollEnabled}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>Sets whether fast scrolling is enabled for the recycler view.
     *
     * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     *
     * @attr name androidx.recyclerview:fastScrollEnabled
     */
    public static int RecyclerView_fastScrollEnabled = 3;

    /**
     * <p>This symbol is the offset where the
     * {@link androidx.recyclerview.R.attr#fastScrollHorizontalThumbDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>Drawable for the horizontal fast scroll thumb.
     *
     * <p>May be either a color value, in the form of "<code>#<i>rgb</i></code>", "<code>
     * #<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
     * "<code>#<i>aarrggbb</i></code>", or a reference to another resource, in the form "<code>
     * @[<i>package</i>:]<i>type</i>:<i>name</i></code>".
     *
     * @attr name androidx.recyclerview:fastScrollHorizontalThumbDrawable
     */
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    /**
     * <p>This symbol is the offset where the
     * {@link androidx.recyclerview.R.attr#fastScrollHorizontalTrackDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>Drawable for the horizontal fast scroll track.
     *
     * <p>May be either a color value, in the form of "<code>#<i>rgb</i></code>", "<code>
     * #<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
     * "<code>#<i>aarrggbb</i></code>", or a reference to another resource, in the form "<code>
     * @[<i>package</i>:]<i>type</i>:<i>name</i></code>".
     *
     * @attr name androidx.recyclerview:fastScrollHorizontalTrackDrawable
     */
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    /**
     * <p>This symbol is the offset where the
     * {@link androidx.recyclerview.R.attr#fastScrollVerticalThumbDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>Drawable for the vertical fast scroll thumb.
     *
     * <p>May be either a color value, in the form of "<code>#<i>rgb</i></code>", "<code>
     * #<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
     * "<code>#<i>aarrggbb</i></code>", or a reference to another resource, in the form "<code>
     * @[<i>package</i>:]<i>type</i>:<i>name</i></code>".
     *
     * @attr name androidx.recyclerview:fastScrollVerticalThumbDrawable
     */
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    /**
     * <p>This symbol is the offset where the
     * {@link androidx.recyclerview.R.attr#fastScrollVerticalTrackDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>Drawable for the vertical fast scroll track.
     *
     * <p>May be either a color value, in the form of "<code>#<i>rgb</i></code>", "<code>
     * #<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
     * "<code>#<i>aarrggbb</i></code>", or a reference to another resource, in the form "<code>
     * @[<i>package</i>:]<i>type</i>:<i>name</i></code>".
     *
     * @attr name androidx.recyclerview:fastScrollVerticalTrackDrawable
     */
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    /**
     * <p>This symbol is the offset where the
     * {@link androidx.recyclerview.R.attr#layoutManager}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>Class name of the layout manager for this recycler view.
     *
     * <p>May be a string value, using '$' as a package name shortcut.
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>") containing a value of this type.
     *
     * @attr name androidx.recyclerview:layoutManager
     */
    public static int RecyclerView_layoutManager = 8;

    /**
     * <p>This symbol is the offset where the
     * {@link androidx.recyclerview.R.attr#reverseLayout}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>When set to true, layouts from end to start.
     *
     * <p>This may be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     *
     * @attr name androidx.recyclerview:reverseLayout
     */
    public static int RecyclerView_reverseLayout = 9;

    /**
     * <p>This symbol is the offset where the
     * {@link androidx.recyclerview.R.attr#spanCount}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>Controls how many columns to show.
     *
     * <p>Must be an integer value, such as "<code>100</code>".
     *
     * @attr name androidx.recyclerview:spanCount
     */
    public static int RecyclerView_spanCount = 10;

    /**
     * <p>This symbol is the offset where the
     * {@link androidx.recyclerview.R.attr#stackFromEnd}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>When set to true, stacks the item views in the opposite direction.
     *
     * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     *
     * @attr name androidx.recyclerview:stackFromEnd
     */
    public static int RecyclerView_stackFromEnd = 11;

    /**
     * Attributes that can be assigned to a RecyclerView.
     *
     * <p>Includes the following attributes:</p>
     *
     * <table><colgroup><col width="25%" /><col /></colgroup>
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #RecyclerView_android_orientation android:orientation}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_android_clipToPadding android:clipToPadding}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_android_descendantFocusability android:descendantFocusability}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_fastScrollEnabled androidx.recyclerview:fastScrollEnabled}</code></td><td>Sets whether fast scrolling is enabled for the recycler view.</td></tr>
     * <tr><td><code>{@link #RecyclerView_fastScrollHorizontalThumbDrawable androidx.recyclerview:fastScrollHorizontalThumbDrawable}</code></td><td>Drawable for the horizontal fast scroll thumb.</td></tr>
     * <tr><td><code>{@link #RecyclerView_fastScrollHorizontalTrackDrawable androidx.recyclerview:fastScrollHorizontalTrackDrawable}</code></td><td>Drawable for the horizontal fast scroll track.</td></tr>
     * <tr><td><code>{@link #RecyclerView_fastScrollVerticalThumbDrawable androidx.recyclerview:fastScrollVerticalThumbDrawable}</code></td><td>Drawable for the vertical fast scroll thumb.</td></tr>
     * <tr><td><code>{@link #RecyclerView_fastScrollVerticalTrackDrawable androidx.recyclerview:fastScrollVerticalTrackDrawable}</code></td><td>Drawable for the vertical fast scroll track.</td></tr>
     * <tr><td><code>{@link #RecyclerView_layoutManager androidx.recyclerview:layoutManager}</code></td><td>Class name of the layout manager for this recycler view.</td></tr>
     * <tr><td><code>{@link #RecyclerView_reverseLayout androidx.recyclerview:reverseLayout}</code></td><td>When set to true, layouts from end to start.</td></tr>
     * <tr><td><code>{@link #RecyclerView_spanCount androidx.recyclerview:spanCount}</code></td><td>Controls how many columns to show.</td></tr>
     * <tr><td><code>{@link #RecyclerView_stackFromEnd androidx.recyclerview:stackFromEnd}</code></td><td>When set to true, stacks the item views in the opposite direction.</td></tr>
     * </table>
     *
     * @see #RecyclerView_android_orientation
     * @see #RecyclerView_android_clipToPadding
     * @see #RecyclerView_android_descendantFocusability
     * @see #RecyclerView_fastScrollEnabled
     * @see #RecyclerView_fastScrollHorizontalThumbDrawable
     * @see #RecyclerView_fastScrollHorizontalTrackDrawable
     * @see #RecyclerView_fastScrollVerticalThumbDrawable
     * @see #RecyclerView_fastScrollVerticalTrackDrawable
     * @see #RecyclerView_layoutManager
     * @see #RecyclerView_reverseLayout
     * @see #RecyclerView_spanCount
     * @see #RecyclerView_stackFromEnd
     */
    public static int[] RecyclerView = {
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f0401cb, 0x7f0401cc,
      0x7f0401cd, 0x7f0401ce, 0x7f0401cf, 0x7f040267, 0x7f040393,
      0x7f0403db, 0x7f0403e2
    };

    private styleable() {}
  }
}
