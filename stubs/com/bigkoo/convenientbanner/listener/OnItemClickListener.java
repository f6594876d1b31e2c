/* Stand-in for the banner library (not served here): the click listener this app's pages implement. */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
