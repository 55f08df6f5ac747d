/*
 * Binds each liker's SimpleUserData to a one-text row from item_forum_like_user.
 */
package com.tormenix.xsb_richEditText.adapters.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.pribevan.multitype.BaseViewHolder
import com.pribevan.multitype.ItemBinder
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditText.models.SimpleUserData

/** A user in a post's like list. */
class ForumDetailLikeHolder : ItemBinder<SimpleUserData, BaseViewHolder>() {
    /**
     * Inflated without attaching; the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder =
        BaseViewHolder(inflater.inflate(R.layout.item_forum_like_user, parent, false))

    /**
     * The row's root must be a TextView, or the cast throws; the row shows only the nickname.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, item: SimpleUserData) {
        (holder.itemView as TextView).text = item.nickName
    }
}
