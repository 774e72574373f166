/*
 * Stand-in for the unserved SpringView library: the base class of a pull-to-refresh header. A
 * subclass builds its view in getView and reacts to the drag and refresh callbacks.
 */
package com.liaoinstan.springview.container;

import com.liaoinstan.springview.widget.SpringView;

public abstract class BaseHeader implements SpringView.DragHandler {
}
