/*
 * Reads and writes rows of the buy_item table through a SqlDriver, implementing the MediaQueries
 * interface. Reads run SQL inside Query objects whose mapper converts columns 0 to 10 into typed
 * values. Booleans are stored as 1 or 0. Each Query registers its listeners in one of the
 * copy-on-write lists below. Every write runs its statement first and then passes the three
 * buy_item listener lists to notifyQueries, so observers of live queries re-run them and see the
 * change.
 */
package com.selleren.iifans.app

import com.example.db.Buy_item
import com.example.db.MediaQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * TransacterImpl supplies notifyQueries and transaction handling on the same driver that runs the
 * statements here.
 */
internal class MediaQueriesImpl(
  private val database: MySqldelightImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), MediaQueries {
  /**
   * Holds listener registrations for queries built by findItem. Writes pass it to notifyQueries,
   * and copy-on-write lets listeners be added or removed while a notification is iterating.
   */
  internal val findItem: MutableList<Query<*>> = copyOnWriteList()

  internal val getBuyItems: MutableList<Query<*>> = copyOnWriteList()

  internal val getFavoriteItems: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The two getTime lists are never passed to notifyQueries by any write here, because their
   * results do not depend on table data.
   */
  internal val getTime: MutableList<Query<*>> = copyOnWriteList()

  internal val getTime2: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position, so this relies on SELECT * returning the columns in this order.
   * A NULL column throws through !!. toInt truncates values outside the Int range. A flag is true
   * only for exactly 1, so a stored 2 maps to false.
   */
  override fun <T : Any> findItem(id: Int, mapper: (
    id: Int,
    memberId: Int,
    itemCategory: Int,
    itemType: Int,
    description: String,
    imageSourceUrl: String,
    videoSourceUrl: String,
    createDate: String,
    favorite: Boolean,
    point: Int,
    unlock: Boolean
  ) -> T): Query<T> = FindItem(id) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!.toInt(),
      cursor.getLong(2)!!.toInt(),
      cursor.getLong(3)!!.toInt(),
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8)!! == 1L,
      cursor.getLong(9)!!.toInt(),
      cursor.getLong(10)!! == 1L
    )
  }

  /**
   * The lambda parameter is named id_ so it does not shadow the id argument.
   */
  override fun findItem(id: Int): Query<Buy_item> = findItem(id) { id_, memberId, itemCategory,
      itemType, description, imageSourceUrl, videoSourceUrl, createDate, favorite, point, unlock ->
    Buy_item.Impl(
      id_,
      memberId,
      itemCategory,
      itemType,
      description,
      imageSourceUrl,
      videoSourceUrl,
      createDate,
      favorite,
      point,
      unlock
    )
  }

  /**
   * Same positional mapping as findItem. The limit is bound unchanged, and in SQLite a negative
   * LIMIT returns all rows.
   */
  override fun <T : Any> getBuyItems(limit: Long, mapper: (
    id: Int,
    memberId: Int,
    itemCategory: Int,
    itemType: Int,
    description: String,
    imageSourceUrl: String,
    videoSourceUrl: String,
    createDate: String,
    favorite: Boolean,
    point: Int,
    unlock: Boolean
  ) -> T): Query<T> = GetBuyItems(limit) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!.toInt(),
      cursor.getLong(2)!!.toInt(),
      cursor.getLong(3)!!.toInt(),
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8)!! == 1L,
      cursor.getLong(9)!!.toInt(),
      cursor.getLong(10)!! == 1L
    )
  }

  /**
   * Builds Buy_item.Impl values for callers that need no custom mapper.
   */
  override fun getBuyItems(limit: Long): Query<Buy_item> = getBuyItems(limit) { id, memberId,
      itemCategory, itemType, description, imageSourceUrl, videoSourceUrl, createDate, favorite,
      point, unlock ->
    Buy_item.Impl(
      id,
      memberId,
      itemCategory,
      itemType,
      description,
      imageSourceUrl,
      videoSourceUrl,
      createDate,
      favorite,
      point,
      unlock
    )
  }

  /**
   * Mapping is identical to findItem; only the SQL in GetFavoriteItems differs.
   */
  override fun <T : Any> getFavoriteItems(limit: Long, mapper: (
    id: Int,
    memberId: Int,
    itemCategory: Int,
    itemType: Int,
    description: String,
    imageSourceUrl: String,
    videoSourceUrl: String,
    createDate: String,
    favorite: Boolean,
    point: Int,
    unlock: Boolean
  ) -> T): Query<T> = GetFavoriteItems(limit) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!.toInt(),
      cursor.getLong(2)!!.toInt(),
      cursor.getLong(3)!!.toInt(),
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8)!! == 1L,
      cursor.getLong(9)!!.toInt(),
      cursor.getLong(10)!! == 1L
    )
  }

  /**
   * Default mapper producing Buy_item.Impl for favorite rows.
   */
  override fun getFavoriteItems(limit: Long): Query<Buy_item> = getFavoriteItems(limit) { id,
      memberId, itemCategory, itemType, description, imageSourceUrl, videoSourceUrl, createDate,
      favorite, point, unlock ->
    Buy_item.Impl(
      id,
      memberId,
      itemCategory,
      itemType,
      description,
      imageSourceUrl,
      videoSourceUrl,
      createDate,
      favorite,
      point,
      unlock
    )
  }

  /**
   * Returns a fixed timestamp literal normalized by SQLite datetime() into "YYYY-MM-DD HH:MM:SS"
   * form in UTC, not the current time.
   */
  override fun getTime(): Query<String> = Query(2142033052, getTime, driver, "Media.sq", "getTime",
      """SELECT datetime("2020-07-23T09:51:40.0822377+00:00")""") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Same as getTime but with a different literal, and its listeners go in the getTime2 list.
   */
  override fun getTime2(): Query<String> = Query(1978515222, getTime2, driver, "Media.sq", "getTime2",
      """SELECT datetime("2020-07-22T08:02:57.8007587+00:00")""") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * A null id binds SQL NULL to the id column.
   */
  override fun insertBuyItem(
    id: Int?,
    memberId: Int,
    itemCategory: Int,
    itemType: Int,
    description: String,
    imageSourceUrl: String,
    videoSourceUrl: String,
    createDate: String,
    favorite: Boolean,
    point: Int,
    unlock: Boolean
  ) {
    // trimMargin strips the leading "|" margins from the SQL. The count 11 matches placeholders ?1
    // through ?11.
    driver.execute(1523822681, """INSERT INTO buy_item (
     |    id, memberId,itemCategory, itemType, description,imageSourceUrl,
     |    videoSourceUrl, createDate, favorite, point, unlock
     |) VALUES(?1,?2,?3,?4,?5,?6,?7,?8,?9,?10,?11)""".trimMargin(), 11) {
          bindLong(1, id?.toLong())
          bindLong(2, memberId.toLong())
          bindLong(3, itemCategory.toLong())
          bindLong(4, itemType.toLong())
          bindString(5, description)
          bindString(6, imageSourceUrl)
          bindString(7, videoSourceUrl)
          bindString(8, createDate)
          // True is stored as 1 and false as 0, matching the == 1L checks in the mappers and the
          // favorite = 1 filter.
          bindLong(9, if (favorite) 1L else 0L)
          bindLong(10, point.toLong())
          bindLong(11, if (unlock) 1L else 0L)
        }
    // Runs after execute so re-queried listeners see the new row. The same number is passed to
    // execute and to notifyQueries.
    notifyQueries(1523822681) { database.mediaQueries.findItem + database.mediaQueries.getBuyItems +
        database.mediaQueries.getFavoriteItems }
  }

  /**
   * The id comes last and binds to ?10 in the WHERE clause. createDate is not updated, so an item
   * keeps its place in the date ordering.
   */
  override fun updateBuyItem(
    memberId: Int,
    itemCategory: Int,
    itemType: Int,
    description: String,
    imageSourceUrl: String,
    videoSourceUrl: String,
    favorite: Boolean,
    point: Int,
    unlock: Boolean,
    id: Int
  ) {
    // If no row has this id, the UPDATE changes nothing and raises no error, but notifyQueries
    // still fires.
    driver.execute(539379785, """UPDATE buy_item SET memberId = ?1,itemCategory = ?2,itemType = ?3, description = ?4, imageSourceUrl = ?5,
     |videoSourceUrl = ?6, favorite = ?7, point=?8, unlock = ?9 WHERE id = ?10""".trimMargin(), 10) {
          bindLong(1, memberId.toLong())
          bindLong(2, itemCategory.toLong())
          bindLong(3, itemType.toLong())
          bindString(4, description)
          bindString(5, imageSourceUrl)
          bindString(6, videoSourceUrl)
          bindLong(7, if (favorite) 1L else 0L)
          bindLong(8, point.toLong())
          bindLong(9, if (unlock) 1L else 0L)
          bindLong(10, id.toLong())
        }
    notifyQueries(539379785) { database.mediaQueries.findItem + database.mediaQueries.getBuyItems +
        database.mediaQueries.getFavoriteItems }
  }

  /**
   * Changes only the favorite column, yet all three lists are notified because every read returns
   * that column and getFavoriteItems filters on it.
   */
  override fun updateFavoriteState(isFavorite: Boolean, itemId: Int) {
    driver.execute(12832229, """UPDATE buy_item SET favorite = ?1 WHERE id = ?2""", 2) {
          bindLong(1, if (isFavorite) 1L else 0L)
          bindLong(2, itemId.toLong())
        }
    notifyQueries(12832229) { database.mediaQueries.findItem + database.mediaQueries.getBuyItems +
        database.mediaQueries.getFavoriteItems }
  }

  /**
   * Keeps id so each re-execution after a notification binds the same value. The constructor adds
   * this query's listeners to the findItem list.
   */
  private inner class FindItem<out T : Any>(
    public val id: Int,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findItem, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-667192781, """SELECT * FROM buy_item WHERE id=?1""",
        1) {
          bindLong(1, id.toLong())
        }

    override fun toString(): String = "Media.sq:findItem"
  }

  private inner class GetBuyItems<out T : Any>(
    public val limit: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getBuyItems, mapper) {
    /**
     * Newest createDate comes first. Rows whose createDate does not parse give NULL from
     * datetime(), and SQLite sorts NULL last in DESC order. For example, a limit of 20 returns the
     * 20 newest rows.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1110139095, """SELECT * FROM buy_item ORDER BY datetime(createDate) DESC LIMIT ?1""",
        1) {
          bindLong(1, limit)
        }

    override fun toString(): String = "Media.sq:getBuyItems"
  }

  private inner class GetFavoriteItems<out T : Any>(
    public val limit: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getFavoriteItems, mapper) {
    /**
     * Applies the same ordering and limit as GetBuyItems, restricted to rows stored with favorite
     * set to 1.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-651172203, """SELECT * FROM buy_item WHERE favorite = 1 ORDER BY datetime(createDate) DESC LIMIT ?1""",
        1) {
          bindLong(1, limit)
        }

    /**
     * These toString labels name the source file and query, which identifies a query when it is
     * logged or inspected.
     */
    override fun toString(): String = "Media.sq:getFavoriteItems"
  }
}
