/*
 * Click handler for one row of a TableItemsAdapter: on each tap it reads that row's entry from the
 * adapter's items array and passes it to Navigator.
 */
package com.talvenix.sportsman.adapters;

import android.view.View;

import com.talvenix.sportsman.support.Navigator;

class TableItemClickListener implements View.OnClickListener {
  final SupersetListAdapter.TableItemsAdapter adapter;
  final int position;

  TableItemClickListener(SupersetListAdapter.TableItemsAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // The literal "add" entry calls openAbout, and any other entry, null included, goes to
    // openResult; items is read at click time, so position must still be in range then.
    if ("add".equals(adapter.items[position])) {
      Navigator.openAbout();
    } else Navigator.openResult(adapter.items[position]);
  }
}
