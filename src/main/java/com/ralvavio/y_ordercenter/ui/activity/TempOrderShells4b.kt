// temporary, replaced when issue 4a merges
package com.ralvavio.y_ordercenter.ui.activity

import androidx.appcompat.app.AppCompatActivity

class GoodSourceDetailActivity : AppCompatActivity()
