/*
 * Binds each AddressBean's areaName into the tvTitle view of an item_grid_address cell, so a list
 * of regions shows one name per grid cell.
 */
package app.ui.click.address.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.provider.bean.AddressBean
import com.ralvavio.y_shipcenter.R

/** 省、市或区县列表，每格显示地区名 */
class AddressAdapter : BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.item_grid_address) {
    override fun convert(holder: BaseViewHolder, item: AddressBean) {
        holder.setText(R.id.tvTitle, item.areaName)
    }
}
