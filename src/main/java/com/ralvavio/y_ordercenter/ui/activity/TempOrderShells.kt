// temporary, replaced when issue 4b merges
package com.ralvavio.y_ordercenter.ui.activity

import androidx.appcompat.app.AppCompatActivity

class OrderDetailsActivity : AppCompatActivity()

class GoodsSourceQrCodeActivity : AppCompatActivity()
