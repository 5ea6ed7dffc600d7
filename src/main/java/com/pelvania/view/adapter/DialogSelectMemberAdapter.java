package com.pelvania.view.adapter;

import com.pelvania.R;
import com.pelvania.model.MemberInfo;

/**
 * One row per member, showing the nickname, for MemberSelectDialog.
 */
public class DialogSelectMemberAdapter extends DialogSelectAdapter<MemberInfo> {

    public DialogSelectMemberAdapter() {
        super(R.layout.dialog_select_member_item_layout);
    }

    @Override
    String getName(MemberInfo item) {
        return item.nickName;
    }
}
