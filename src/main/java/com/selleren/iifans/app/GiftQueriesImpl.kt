/*
 * Reads and writes the gift table through one SqlDriver. allGifts builds a Query that maps each
 * cursor row into a caller-chosen value. insertGifts writes a row and then notifies every Query
 * registered in the allGifts list, so observers re-run.
 */
package com.selleren.iifans.app

import com.example.db.Gift
import com.example.db.GiftQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class GiftQueriesImpl(
  private val database: MySqldelightImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), GiftQueries {
  /**
   * Holds the live allGifts queries that insertGifts notifies; the copy-on-write list allows
   * iteration while listeners are added or removed.
   */
  internal val allGifts: MutableList<Query<*>> = copyOnWriteList()

  override fun <T : Any> allGifts(mapper: (
    id: Int,
    name: String,
    iconUrl: String,
    point: Int
  ) -> T): Query<T> = Query(1_549_004_843, allGifts, driver, "Gift.sq", "allGifts", "SELECT * FROM gift") { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!.toInt()
    )
  }

  override fun allGifts(): Query<Gift> = allGifts { id, name, iconUrl, point ->
    Gift.Impl(id, name, iconUrl, point)
  }

  override fun insertGifts(
    id: Int?,
    name: String,
    iconUrl: String,
    point: Int
  ) {
    // REPLACE removes any row with the same id before inserting, so writing an existing id
    // overwrites it; a null id binds NULL and SQLite assigns a new rowid.
    driver.execute(124_988_769, """REPLACE INTO gift(id,name,iconUrl,point) VALUES (?1,?2,?3,?4)""", 4) {
      bindLong(1, id?.toLong())
      bindString(2, name)
      bindString(3, iconUrl)
      bindLong(4, point.toLong())
    }
    notifyQueries(124_988_769, { database.giftQueries.allGifts })
  }
}
