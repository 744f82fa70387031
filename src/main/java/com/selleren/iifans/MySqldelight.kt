/*
 * Defines the SQLDelight database handle, with transactions plus gift, media and member query
 * groups; both the schema and a new instance come from extensions on this interface's class.
 */
package com.selleren.iifans

import com.example.db.GiftQueries
import com.example.db.MediaQueries
import com.example.db.MemberQueries
import com.selleren.iifans.app.schema
import com.selleren.iifans.app.newInstance
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

public interface MySqldelight : Transacter {
  public val giftQueries: GiftQueries

  public val mediaQueries: MediaQueries

  public val memberQueries: MemberQueries

  public companion object {
    public val Schema: SqlDriver.Schema
      get() = MySqldelight::class.schema

    /**
     * Lets callers write MySqldelight(driver) as if calling a constructor.
     */
    public operator fun invoke(driver: SqlDriver): MySqldelight =
        MySqldelight::class.newInstance(driver)
  }
}
