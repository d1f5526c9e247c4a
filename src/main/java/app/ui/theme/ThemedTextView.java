/*
 * Text view that applies a line height taken from the theme when isThemeEnabled reports the
 * textAppearanceLineHeightEnabled flag as on. At construction, a line height set directly on the
 * view or its style wins, and nothing more is done. Otherwise the line height from the view's text
 * appearance, if there is one, is applied. Later setTextAppearance calls apply that appearance's
 * line height in the same way. Each lookup tries the lineHeight attribute first and its fallback
 * second.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.D_2;

import overlay.ThemeOverlay;

import styling.ResourceValues;
import styling.ThemeAttributes;

import theming.R;

public class ThemedTextView extends D_2 {

	public ThemedTextView(final Context context, final AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public ThemedTextView(final Context context, final AttributeSet attrs, final int defaultStyleAttribute) {
		// defStyleRes is passed as 0 to both the overlay and applyThemeStyle, so only the default
		// style attribute supplies style defaults.
		super(ThemeOverlay.wrap(context, attrs, defaultStyleAttribute, 0), attrs, defaultStyleAttribute);
		applyThemeStyle(attrs, defaultStyleAttribute, 0);
	}

	@Override
	public void setTextAppearance(final Context context, final int resourceId) {
		super.setTextAppearance(context, resourceId);
		// The line height is applied after the superclass has applied the rest of the appearance,
		// so a line height in that appearance replaces the current one.
		if (isThemeEnabled(context)) applyThemeLineHeight(context.getTheme(), resourceId);
	}

	private void applyThemeStyle(final AttributeSet attrs, final int defaultStyleAttribute, final int defStyleResolved) {
		final Context context = getContext();
		if (!isThemeEnabled(context)) return;
		
		final Resources.Theme theme = context.getTheme();

		// A line height given on the view itself takes priority, so the text appearance's value is
		// not applied on top of it.
		if (hasThemeOverride(context, theme, attrs, defaultStyleAttribute, defStyleResolved)) return;

		final int resourceId = resolveTextAppearanceId(theme, attrs, defaultStyleAttribute, defStyleResolved);
		// getResourceId returns the -1 default when no textAppearance is set, and then nothing is
		// applied.
		if (resourceId != -1) {
			applyThemeLineHeight(theme, resourceId);
		}
	}

	private static boolean hasThemeOverride(final Context context, final Resources.Theme theme, final AttributeSet attrs, final int defaultStyleAttribute, final int defStyleResolved) {
		final TypedArray attributes = theme.obtainStyledAttributes(attrs, R.styleable.ThemedTextView, defaultStyleAttribute, defStyleResolved);
		final int heightOverride = resolveFirstValue(context, attributes, R.styleable.ThemedTextView_lineHeight, R.styleable.ThemedTextView_lineHeightFallback);

		attributes.recycle();
		return heightOverride != -1;
	}

	private void applyThemeLineHeight(final Resources.Theme theme, final int resourceId) {
		final TypedArray attributes = theme.obtainStyledAttributes(resourceId, R.styleable.ThemedTextAppearance);
		final int lineHeight = resolveFirstValue(getContext(), attributes, R.styleable.ThemedTextAppearance_lineHeight, R.styleable.ThemedTextAppearance_lineHeightFallback);
		attributes.recycle();

		// A negative value means neither attribute was set, and the current line height is kept.
		// Zero is still passed on.
		if (lineHeight >= 0) setLineHeight(lineHeight);
	}

	private static int resolveTextAppearanceId(final Resources.Theme theme, final AttributeSet attrs, final int defaultStyleAttribute, final int defStyleResolved) {
		final TypedArray attributes = theme.obtainStyledAttributes(attrs, R.styleable.ThemedTextView, defaultStyleAttribute, defStyleResolved);
		final int textAppearanceId = attributes.getResourceId(R.styleable.ThemedTextView_textAppearance, -1);
		attributes.recycle();
		return textAppearanceId;
	}

	// Returns the first non-negative value among the given indices, or -1.
	private static int resolveFirstValue(final Context context, final TypedArray attributes, final int... indices) {
		int resolvedValue = -1;
		// The loop stops as soon as a value is 0 or more. For example, with lineHeight unset (read
		// as the -1 default) and the fallback at 20px, the first pass yields -1 and the second
		// yields 20.
		for (int index = 0; index < indices.length && resolvedValue < 0; index++) {
			resolvedValue = ResourceValues.getDimensionPixelSize(context, attributes, indices[index], -1);
		}
		return resolvedValue;
	}

	private static boolean isThemeEnabled(final Context context) {
		return ThemeAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
	}
}
