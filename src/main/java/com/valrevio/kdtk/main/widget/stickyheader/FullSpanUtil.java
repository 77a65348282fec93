package com.valrevio.kdtk.main.widget.stickyheader;

/**
 * Same as {@link com.valrevio.kdtk.main.widget.anotherheader.utils.FullSpanUtil}, under the name
 * the sticky-header lists import.
 */
public class FullSpanUtil extends com.valrevio.kdtk.main.widget.anotherheader.utils.FullSpanUtil {
}
