/*
 * Callback that receives the adapter position of a tapped list item.
 */
package com.pelvania.view.custom;

public interface KonItemClickListener {
    void onItemClick(int position);
}
