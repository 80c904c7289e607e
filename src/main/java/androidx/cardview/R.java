package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    /**
     * Background color for CardView.
     *
     * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i>
     * </code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int cardBackgroundColor = 0x7f04009d;

    /**
     * Corner radius for CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int cardCornerRadius = 0x7f04009e;

    /**
     * Elevation for CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int cardElevation = 0x7f04009f;

    /**
     * Maximum Elevation for CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int cardMaxElevation = 0x7f0400a1;

    /**
     * Add padding to CardView to prevent intersections between the Card content
     * and rounded corners.
     *
     * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int cardPreventCornerOverlap = 0x7f0400a2;

    /**
     * Add compat padding to CardView.
     *
     * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int cardUseCompatPadding = 0x7f0400a3;

    /**
     * Default style for CardView.
     */
    public static int cardViewStyle = 0x7f0400a4;

    /**
     * Inner padding between the edges of the Card and children of the  CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int contentPadding = 0x7f040131;

    /**
     * Bottom padding between the edges of the Card and children of CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int contentPaddingBottom = 0x7f040132;

    /**
     * Left padding between the edges of the Card and children of CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int contentPaddingLeft = 0x7f040134;

    /**
     * Right padding between the edges of the Card and children of CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int contentPaddingRight = 0x7f040135;

    /**
     * Top padding between the edges of the Card and children of CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     */
    public static int contentPaddingTop = 0x7f040137;

    private attr() {}
  }

  public static final class color {
    /**
     * Background color of the dark CardView style.
     */
    public static int cardview_dark_background = 0x7f060035;

    /**
     * Background color of the light CardView style.
     */
    public static int cardview_light_background = 0x7f060036;

    /**
     * The backward compatible shadow end color. For start color see
     * {@link #cardview_shadow_start_color}.
     */
    public static int cardview_shadow_end_color = 0x7f060037;

    /**
     * The backward compatible shadow start color. For end color see
     * {@link #cardview_shadow_end_color}.
     */
    public static int cardview_shadow_start_color = 0x7f060038;

    private color() {}
  }

  public static final class dimen {
    /**
     * Compound shadow insets.
     *
     * <p>Whenever cardPreventCornerOverlap is set, the
     * corner will be at least {@link #cardview_default_radius} +
     * {@link #cardview_compat_inset_shadow} + padding + 0.5 *
     * border stroke width.
     *
     * If you want shadows outside the border, just increase this
     * value.
     */
    public static int cardview_compat_inset_shadow = 0x7f070052;

    /**
     * Default CardView elevation
     */
    public static int cardview_default_elevation = 0x7f070053;

    /**
     * Default CardView radius
     */
    public static int cardview_default_radius = 0x7f070054;

    private dimen() {}
  }

  public static final class style {
    public static int Base_CardView = 0x7f120010;

    public static int CardView = 0x7f120126;

    public static int CardView_Dark = 0x7f120127;

    public static int CardView_Light = 0x7f120128;

    private style() {}
  }

  public static final class styleable {
    /**
     * Attributes that can be used with a CardView.
     *
     * <p>Includes the following attributes:</p>
     *
     * <table><colgroup><col width="25%" /><col /></colgroup>
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #CardView_android_minWidth androidx.cardview:android_minWidth}</code></td><td>android:minWidth</td></tr>
     * <tr><td><code>{@link #CardView_android_minHeight androidx.cardview:android_minHeight}</code></td><td>android:minHeight</td></tr>
     * <tr><td><code>{@link #CardView_cardBackgroundColor androidx.cardview:cardBackgroundColor}</code></td><td>Background color for CardView.</td></tr>
     * <tr><td><code>{@link #CardView_cardCornerRadius androidx.cardview:cardCornerRadius}</code></td><td>Corner radius for CardView.</td></tr>
     * <tr><td><code>{@link #CardView_cardElevation androidx.cardview:cardElevation}</code></td><td>Elevation for CardView.</td></tr>
     * <tr><td><code>{@link #CardView_cardMaxElevation androidx.cardview:cardMaxElevation}</code></td><td>Maximum Elevation for CardView.</td></tr>
     * <tr><td><code>{@link #CardView_cardPreventCornerOverlap androidx.cardview:cardPreventCornerOverlap}</code></td><td>Add padding to CardView to prevent intersections between the Card content and rounded corners.</td></tr>
     * <tr><td><code>{@link #CardView_cardUseCompatPadding androidx.cardview:cardUseCompatPadding}</code></td><td>Add compat padding to CardView.</td></tr>
     * <tr><td><code>{@link #CardView_contentPadding androidx.cardview:contentPadding}</code></td><td>Inner padding between the edges of the Card and children of the  CardView.</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingBottom androidx.cardview:contentPaddingBottom}</code></td><td>Bottom padding between the edges of the Card and children of CardView.</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingLeft androidx.cardview:contentPaddingLeft}</code></td><td>Left padding between the edges of the Card and children of CardView.</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingRight androidx.cardview:contentPaddingRight}</code></td><td>Right padding between the edges of the Card and children of CardView.</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingTop androidx.cardview:contentPaddingTop}</code></td><td>Top padding between the edges of the Card and children of CardView.</td></tr>
     * </table>
     *
     * @see #CardView_android_minWidth
     * @see #CardView_android_minHeight
     * @see #CardView_cardBackgroundColor
     * @see #CardView_cardCornerRadius
     * @see #CardView_cardElevation
     * @see #CardView_cardMaxElevation
     * @see #CardView_cardPreventCornerOverlap
     * @see #CardView_cardUseCompatPadding
     * @see #CardView_contentPadding
     * @see #CardView_contentPaddingBottom
     * @see #CardView_contentPaddingLeft
     * @see #CardView_contentPaddingRight
     * @see #CardView_contentPaddingTop
     */
    public static int[] CardView = {
      0x0101013f, 0x01010140, 0x7f04009d, 0x7f04009e, 0x7f04009f,
      0x7f0400a1, 0x7f0400a2, 0x7f0400a3, 0x7f040131, 0x7f040132,
      0x7f040134, 0x7f040135, 0x7f040137
    };

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     */
    public static int CardView_android_minWidth = 0;

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     */
    public static int CardView_android_minHeight = 1;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * <p>Background color for CardView.
     *
     * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i>
     * </code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     *
     * @attr name androidx.cardview:cardBackgroundColor
     */
    public static int CardView_cardBackgroundColor = 2;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * <p>Corner radius for CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     *
     * @attr name androidx.cardview:cardCornerRadius
     */
    public static int CardView_cardCornerRadius = 3;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * <p>Elevation for CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     *
     * @attr name androidx.cardview:cardElevation
     */
    public static int CardView_cardElevation = 4;

    /**
     * <p>This symbol is the offset where the
     * {@link androidx.cardview.R.attr#cardMaxElevation}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * <p>Maximum Elevation for CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     *
     * @attr name androidx.cardview:cardMaxElevation
     */
    public static int CardView_cardMaxElevation = 5;

    /**
     * <p>This symbol is the offset where the
     * {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * <p>Add padding to CardView to prevent intersections between the Card content
     * and rounded corners.
     *
     * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     *
     * @attr name androidx.cardview:cardPreventCornerOverlap
     */
    public static int CardView_cardPreventCornerOverlap = 6;

    /**
     * <p>This symbol is the offset where the
     * {@link androidx.cardview.R.attr#cardUseCompatPadding}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * <p>Add compat padding to CardView.
     *
     * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     *
     * @attr name androidx.cardview:cardUseCompatPadding
     */
    public static int CardView_cardUseCompatPadding = 7;

    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * <p>Inner padding between the edges of the Card and children of the  CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     *
     * @attr name androidx.cardview:contentPadding
     */
    public static int CardView_contentPadding = 8;

    /**
     * <p>This symbol is the offset where the
     * {@link androidx.cardview.R.attr#contentPaddingBottom}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * <p>Bottom padding between the edges of the Card and children of CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     *
     * @attr name androidx.cardview:contentPaddingBottom
     */
    public static int CardView_contentPaddingBottom = 9;

    /**
     * <p>This symbol is the offset where the
     * {@link androidx.cardview.R.attr#contentPaddingLeft}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * <p>Left padding between the edges of the Card and children of CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     *
     * @attr name androidx.cardview:contentPaddingLeft
     */
    public static int CardView_contentPaddingLeft = 10;

    /**
     * <p>This symbol is the offset where the
     * {@link androidx.cardview.R.attr#contentPaddingRight}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * <p>Right padding between the edges of the Card and children of CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     *
     * @attr name androidx.cardview:contentPaddingRight
     */
    public static int CardView_contentPaddingRight = 11;

    /**
     * <p>This symbol is the offset where the
     * {@link androidx.cardview.R.attr#contentPaddingTop}
     * attribute's value can be found in the {@link #CardView} array.
     *
     * <p>Top padding between the edges of the Card and children of CardView.
     *
     * <p>May be a dimension, which is a floating point number appended with a unit such as <code>
     * 14.5sp</code>. Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     *
     * <p>This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type
     * </i>:<i>name</i></code>") or
     * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
     * containing a value of this type.
     *
     * @attr name androidx.cardview:contentPaddingTop
     */
    public static int CardView_contentPaddingTop = 12;

    private styleable() {}
  }
}
