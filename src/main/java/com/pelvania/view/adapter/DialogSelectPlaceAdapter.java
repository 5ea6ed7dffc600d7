package com.pelvania.view.adapter;

import com.pelvania.R;
import com.pelvania.model.MatchPlacerInfo;

/**
 * One row per venue, showing its name, for PlaceSelectDialog.
 */
public class DialogSelectPlaceAdapter extends DialogSelectAdapter<MatchPlacerInfo> {

    public DialogSelectPlaceAdapter() {
        super(R.layout.dialog_select_place_item_layout);
    }

    @Override
    String getName(MatchPlacerInfo item) {
        return item.name;
    }
}
