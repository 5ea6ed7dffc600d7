package com.pelvania.view.adapter;

import com.pelvania.R;
import com.pelvania.model.ClubInfo;

/**
 * One row per club, showing its name, for ClubSelectDialog.
 */
public class DialogSelectClubAdapter extends DialogSelectAdapter<ClubInfo> {

    public DialogSelectClubAdapter() {
        super(R.layout.dialog_select_club_item_layout);
    }

    @Override
    String getName(ClubInfo item) {
        return item.clubName;
    }
}
