/*
 * Reads and writes rows of the member table through a SqlDriver. Read methods return Query objects
 * that run their SQL when executed and map each cursor row by column position, either through a
 * caller's mapper or into Member.Impl or FindDisplayName.Impl. Booleans are stored as 1 or 0 and
 * Ints as longs, so writes convert when binding and reads convert back when mapping. Each write
 * runs one statement and then calls notifyQueries with all four query lists, so any observed read
 * of any kind is re-run after any write.
 */
package com.selleren.iifans.app

import com.example.db.Member
import com.example.db.MemberQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * The driver runs every statement. The database is used only to reach the four query lists,
 * through database.memberQueries, when notifying after a write.
 */
internal class MemberQueriesImpl(
    private val database: MySqldelightImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), MemberQueries {
  /**
   * Holds the findMember queries that are currently tracked. Every write passes this list to
   * notifyQueries so that their observers re-run. copyOnWriteList lets listeners be added while a
   * notification is iterating the list.
   */
  internal val findMember: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Every followList() query is tracked in this single list, whatever its caller.
   */
  internal val followList: MutableList<Query<*>> = copyOnWriteList()

  internal val findDisplayName: MutableList<Query<*>> = copyOnWriteList()

  internal val showAllMember: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Reads columns 0 to 27 of SELECT * by position, so the table's column order must match this
   * argument order. A NULL in any column read with getLong fails at the !!. A boolean is true only
   * when the stored value is exactly 1, so 2 maps to false. toInt keeps only the low 32 bits of a
   * stored long.
   */
  override fun <T : Any> findMember(memberId: Int, mapper: (
    id: Int,
    name: String?,
    alias: String?,
    displayName: String?,
    headShotUrl: String?,
    selfIntro: String?,
    fansCount: Int,
    point: Int,
    memberType: Int,
    locked: Boolean,
    levelOfConsumption: Int,
    facetimePoint: Int,
    voicePoint: Int,
    isVip: Boolean,
    subscribeMemberPrice: Int,
    isHot: Boolean,
    isPromoted: Boolean,
    facetimeEnable: Boolean,
    voiceEnable: Boolean,
    isFollowing: Boolean,
    isBlock: Boolean,
    followMe: Boolean,
    blockMe: Boolean,
    totalClip: Int,
    totalPost: Int,
    ticketExpiredTime: String?,
    subscribeExpiredDate: String?,
    subscribeMeExpiredDate: String?
  ) -> T): Query<T> = FindMember(memberId) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)!!.toInt(),
      cursor.getLong(7)!!.toInt(),
      cursor.getLong(8)!!.toInt(),
      cursor.getLong(9)!! == 1L,
      cursor.getLong(10)!!.toInt(),
      cursor.getLong(11)!!.toInt(),
      cursor.getLong(12)!!.toInt(),
      cursor.getLong(13)!! == 1L,
      cursor.getLong(14)!!.toInt(),
      cursor.getLong(15)!! == 1L,
      cursor.getLong(16)!! == 1L,
      cursor.getLong(17)!! == 1L,
      cursor.getLong(18)!! == 1L,
      cursor.getLong(19)!! == 1L,
      cursor.getLong(20)!! == 1L,
      cursor.getLong(21)!! == 1L,
      cursor.getLong(22)!! == 1L,
      cursor.getLong(23)!!.toInt(),
      cursor.getLong(24)!!.toInt(),
      cursor.getString(25),
      cursor.getString(26),
      cursor.getString(27)
    )
  }

  /**
   * Passes all 28 mapped fields through unchanged, in the same order, into Member.Impl.
   */
  override fun findMember(memberId: Int): Query<Member> = findMember(memberId) { id, name, alias,
      displayName, headShotUrl, selfIntro, fansCount, point, memberType, locked,
      levelOfConsumption, facetimePoint, voicePoint, isVip, subscribeMemberPrice,
      isHot, isPromoted, facetimeEnable, voiceEnable, isFollowing, isBlock, followMe, blockMe,
      totalClip, totalPost, ticketExpiredTime, subscribeExpiredDate, subscribeMeExpiredDate ->
    Member.Impl(
      id,
      name,
      alias,
      displayName,
      headShotUrl,
      selfIntro,
      fansCount,
      point,
      memberType,
      locked,
      levelOfConsumption,
      facetimePoint,
      voicePoint,
      isVip,
      subscribeMemberPrice,
      isHot,
      isPromoted,
      facetimeEnable,
      voiceEnable,
      isFollowing,
      isBlock,
      followMe,
      blockMe,
      totalClip,
      totalPost,
      ticketExpiredTime,
      subscribeExpiredDate,
      subscribeMeExpiredDate
    )
  }

  /**
   * Returns the id of each row whose isFollowing is exactly 1. For rows with id 3 (flag 1), 4
   * (flag 0) and 5 (flag NULL), the result is [3].
   */
  override fun followList(): Query<Int> = Query(2101883618, followList, driver, "Member.sq",
      "followList", "SELECT id FROM member WHERE isFollowing = 1") { cursor ->
    cursor.getLong(0)!!.toInt()
  }

  /**
   * Maps a single column. A NULL displayName reaches the mapper as null rather than failing.
   */
  override fun <T : Any> findDisplayName(name: String?, mapper: (displayName: String?) -> T):
      Query<T> = FindDisplayName(name) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  /**
   * The fully qualified name is needed because the private inner class FindDisplayName has the
   * same simple name.
   */
  override fun findDisplayName(name: String?): Query<com.example.db.FindDisplayName> =
      findDisplayName(name) { displayName -> com.example.db.FindDisplayName.Impl(displayName)
  }

  /**
   * Uses the same positional mapping as findMember but with no WHERE clause, so there is one
   * result per row. If the table changes, both mapping blocks must change together.
   */
  override fun <T : Any> showAllMember(mapper: (
    id: Int,
    name: String?,
    alias: String?,
    displayName: String?,
    headShotUrl: String?,
    selfIntro: String?,
    fansCount: Int,
    point: Int,
    memberType: Int,
    locked: Boolean,
    levelOfConsumption: Int,
    facetimePoint: Int,
    voicePoint: Int,
    isVip: Boolean,
    subscribeMemberPrice: Int,
    isHot: Boolean,
    isPromoted: Boolean,
    facetimeEnable: Boolean,
    voiceEnable: Boolean,
    isFollowing: Boolean,
    isBlock: Boolean,
    followMe: Boolean,
    blockMe: Boolean,
    totalClip: Int,
    totalPost: Int,
    ticketExpiredTime: String?,
    subscribeExpiredDate: String?,
    subscribeMeExpiredDate: String?
  ) -> T): Query<T> = Query(-1430591157, showAllMember, driver, "Member.sq", "showAllMember",
      "SELECT * FROM member") { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)!!.toInt(),
      cursor.getLong(7)!!.toInt(),
      cursor.getLong(8)!!.toInt(),
      cursor.getLong(9)!! == 1L,
      cursor.getLong(10)!!.toInt(),
      cursor.getLong(11)!!.toInt(),
      cursor.getLong(12)!!.toInt(),
      cursor.getLong(13)!! == 1L,
      cursor.getLong(14)!!.toInt(),
      cursor.getLong(15)!! == 1L,
      cursor.getLong(16)!! == 1L,
      cursor.getLong(17)!! == 1L,
      cursor.getLong(18)!! == 1L,
      cursor.getLong(19)!! == 1L,
      cursor.getLong(20)!! == 1L,
      cursor.getLong(21)!! == 1L,
      cursor.getLong(22)!! == 1L,
      cursor.getLong(23)!!.toInt(),
      cursor.getLong(24)!!.toInt(),
      cursor.getString(25),
      cursor.getString(26),
      cursor.getString(27)
    )
  }

  override fun showAllMember(): Query<Member> = showAllMember { id, name, alias, displayName,
      headShotUrl, selfIntro, fansCount, point, memberType, locked, levelOfConsumption,
      facetimePoint, voicePoint, isVip, subscribeMemberPrice, isHot, isPromoted, facetimeEnable,
      voiceEnable, isFollowing, isBlock, followMe, blockMe, totalClip, totalPost,
      ticketExpiredTime, subscribeExpiredDate, subscribeMeExpiredDate ->
    Member.Impl(
      id,
      name,
      alias,
      displayName,
      headShotUrl,
      selfIntro,
      fansCount,
      point,
      memberType,
      locked,
      levelOfConsumption,
      facetimePoint,
      voicePoint,
      isVip,
      subscribeMemberPrice,
      isHot,
      isPromoted,
      facetimeEnable,
      voiceEnable,
      isFollowing,
      isBlock,
      followMe,
      blockMe,
      totalClip,
      totalPost,
      ticketExpiredTime,
      subscribeExpiredDate,
      subscribeMeExpiredDate
    )
  }

  override fun insertMember(
    id: Int?,
    name: String?,
    alias: String?,
    displayName: String?,
    headShotUrl: String?,
    selfIntro: String?,
    fansCount: Int,
    point: Int,
    memberType: Int,
    locked: Boolean,
    levelOfConsumption: Int,
    facetimePoint: Int,
    voicePoint: Int,
    isVip: Boolean,
    subscribeMemberPrice: Int,
    isHot: Boolean,
    isPromoted: Boolean,
    facetimeEnable: Boolean,
    voiceEnable: Boolean,
    isFollowing: Boolean,
    isBlock: Boolean,
    followMe: Boolean,
    blockMe: Boolean,
    totalClip: Int,
    totalPost: Int,
    ticketExpiredTime: String?,
    subscribeExpiredDate: String?,
    subscribeMeExpiredDate: String?
  ) {
    // trimMargin removes each leading "|", and the trailing 28 is the number of bound parameters.
    // Each bindX index must equal its ?n placeholder.
    driver.execute(147107046, """
        |INSERT INTO member(
        |    id,name,
        |    alias,displayName,
        |    headShotUrl,selfIntro,
        |    fansCount,point,
        |    memberType,locked,
        |    levelOfConsumption,facetimePoint,
        |    voicePoint,isVip,
        |    subscribeMemberPrice,
        |    isHot,isPromoted,
        |    facetimeEnable,voiceEnable,
        |    isFollowing,isBlock,
        |    followMe,blockMe,
        |    totalClip,totalPost,
        |    ticketExpiredTime,
        |    subscribeExpiredDate,subscribeMeExpiredDate
        |) VALUES (?1,?2,?3,?4,?5,?6,?7,?8,?9,?10,?11,?12,?13,?14,?15,?16,?17,?18,?19,?20,?21,?22,?23,?24,?25,?26,?27,?28)""".trimMargin(), 28) {
          // A null id is bound as SQL NULL. Every other Int is widened with toLong.
          bindLong(1, id?.toLong())
          bindString(2, name)
          bindString(3, alias)
          bindString(4, displayName)
          bindString(5, headShotUrl)
          bindString(6, selfIntro)
          bindLong(7, fansCount.toLong())
          bindLong(8, point.toLong())
          bindLong(9, memberType.toLong())
          bindLong(10, if (locked) 1L else 0L)
          bindLong(11, levelOfConsumption.toLong())
          bindLong(12, facetimePoint.toLong())
          bindLong(13, voicePoint.toLong())
          bindLong(14, if (isVip) 1L else 0L)
          bindLong(15, subscribeMemberPrice.toLong())
          bindLong(16, if (isHot) 1L else 0L)
          bindLong(17, if (isPromoted) 1L else 0L)
          bindLong(18, if (facetimeEnable) 1L else 0L)
          bindLong(19, if (voiceEnable) 1L else 0L)
          bindLong(20, if (isFollowing) 1L else 0L)
          bindLong(21, if (isBlock) 1L else 0L)
          bindLong(22, if (followMe) 1L else 0L)
          bindLong(23, if (blockMe) 1L else 0L)
          bindLong(24, totalClip.toLong())
          bindLong(25, totalPost.toLong())
          bindString(26, ticketExpiredTime)
          bindString(27, subscribeExpiredDate)
          bindString(28, subscribeMeExpiredDate)
        }
    // This runs after execute, so observers that re-query see the new row. The same number is used
    // as the execute identifier.
    notifyQueries(147107046) { database.memberQueries.findMember + database.memberQueries.followList +
        database.memberQueries.findDisplayName + database.memberQueries.showAllMember }
  }

  /**
   * Sets 18 columns for one id. isFollowing, isBlock, followMe, blockMe, the two totals and the
   * three date strings keep their stored values.
   */
  override fun updateMember(
    name: String?,
    alias: String?,
    displayName: String?,
    headShotUrl: String?,
    selfIntro: String?,
    fansCount: Int,
    point: Int,
    memberType: Int,
    locked: Boolean,
    levelOfConsumption: Int,
    facetimePoint: Int,
    voicePoint: Int,
    isVip: Boolean,
    subscribeMemberPrice: Int,
    isHot: Boolean,
    isPromoted: Boolean,
    facetimeEnable: Boolean,
    voiceEnable: Boolean,
    memberId: Int
  ) {
    // If no row has this id, nothing changes, but notifyQueries below still runs.
    driver.execute(-1547217162, """
        |UPDATE member SET name = ?1,alias = ?2, displayName = ?3,headShotUrl = ?4,selfIntro = ?5,fansCount = ?6,point =?7,
        |memberType = ?8,locked = ?9,levelOfConsumption = ?10, facetimePoint = ?11,
        |voicePoint = ?12, isVip = ?13,subscribeMemberPrice = ?14, isHot = ?15,isPromoted = ?16,
        |facetimeEnable = ?17,voiceEnable = ?18
        |WHERE id = ?19""".trimMargin(), 19) {
          bindString(1, name)
          bindString(2, alias)
          bindString(3, displayName)
          bindString(4, headShotUrl)
          bindString(5, selfIntro)
          bindLong(6, fansCount.toLong())
          bindLong(7, point.toLong())
          bindLong(8, memberType.toLong())
          bindLong(9, if (locked) 1L else 0L)
          bindLong(10, levelOfConsumption.toLong())
          bindLong(11, facetimePoint.toLong())
          bindLong(12, voicePoint.toLong())
          bindLong(13, if (isVip) 1L else 0L)
          bindLong(14, subscribeMemberPrice.toLong())
          bindLong(15, if (isHot) 1L else 0L)
          bindLong(16, if (isPromoted) 1L else 0L)
          bindLong(17, if (facetimeEnable) 1L else 0L)
          bindLong(18, if (voiceEnable) 1L else 0L)
          bindLong(19, memberId.toLong())
        }
    notifyQueries(-1547217162) { database.memberQueries.findMember + database.memberQueries.followList +
        database.memberQueries.findDisplayName + database.memberQueries.showAllMember }
  }

  /**
   * The column list omits followMe, blockMe, totalClip, totalPost, subscribeExpiredDate and
   * subscribeMeExpiredDate. When the new row conflicts on a unique key, SQLite's REPLACE deletes
   * the old row before inserting, so those six columns are not carried over from it.
   */
  override fun insertMemberAll(
    id: Int?,
    name: String?,
    alias: String?,
    displayName: String?,
    headShotUrl: String?,
    selfIntro: String?,
    fansCount: Int,
    point: Int,
    memberType: Int,
    locked: Boolean,
    levelOfConsumption: Int,
    facetimePoint: Int,
    voicePoint: Int,
    isVip: Boolean,
    subscribeMemberPrice: Int,
    isHot: Boolean,
    isPromoted: Boolean,
    facetimeEnable: Boolean,
    voiceEnable: Boolean,
    isFollowing: Boolean,
    isBlock: Boolean,
    ticketExpiredTime: String?
  ) {
    driver.execute(1599431387, """
        |REPLACE INTO member(
        |    id,name,
        |    alias,displayName,
        |    headShotUrl,selfIntro,
        |    fansCount,point,
        |    memberType,locked,
        |    levelOfConsumption,facetimePoint,
        |    voicePoint,isVip,
        |    subscribeMemberPrice,
        |    isHot,isPromoted,
        |    facetimeEnable,voiceEnable,
        |    isFollowing,isBlock,
        |    ticketExpiredTime
        |) VALUES (?1,?2,?3,?4,?5,?6,?7,?8,?9,?10,?11,?12,?13,?14,?15,?16,?17,?18,?19,?20,?21,?22)""".trimMargin(), 22) {
          bindLong(1, id?.toLong())
          bindString(2, name)
          bindString(3, alias)
          bindString(4, displayName)
          bindString(5, headShotUrl)
          bindString(6, selfIntro)
          bindLong(7, fansCount.toLong())
          bindLong(8, point.toLong())
          bindLong(9, memberType.toLong())
          bindLong(10, if (locked) 1L else 0L)
          bindLong(11, levelOfConsumption.toLong())
          bindLong(12, facetimePoint.toLong())
          bindLong(13, voicePoint.toLong())
          bindLong(14, if (isVip) 1L else 0L)
          bindLong(15, subscribeMemberPrice.toLong())
          bindLong(16, if (isHot) 1L else 0L)
          bindLong(17, if (isPromoted) 1L else 0L)
          bindLong(18, if (facetimeEnable) 1L else 0L)
          bindLong(19, if (voiceEnable) 1L else 0L)
          bindLong(20, if (isFollowing) 1L else 0L)
          bindLong(21, if (isBlock) 1L else 0L)
          bindString(22, ticketExpiredTime)
        }
    notifyQueries(1599431387) { database.memberQueries.findMember + database.memberQueries.followList +
        database.memberQueries.findDisplayName + database.memberQueries.showAllMember }
  }

  /**
   * The parameter order here differs from insertMember: isBlock comes before isFollowing, and
   * blockMe before followMe. Positional callers must follow this order. totalClip, totalPost and
   * ticketExpiredTime are left as stored.
   */
  override fun updateMemberMost(
    name: String?,
    alias: String?,
    displayName: String?,
    headShotUrl: String?,
    selfIntro: String?,
    fansCount: Int,
    point: Int,
    memberType: Int,
    locked: Boolean,
    levelOfConsumption: Int,
    facetimePoint: Int,
    voicePoint: Int,
    isVip: Boolean,
    subscribeMemberPrice: Int,
    isHot: Boolean,
    isPromoted: Boolean,
    facetimeEnable: Boolean,
    voiceEnable: Boolean,
    isBlock: Boolean,
    isFollowing: Boolean,
    blockMe: Boolean,
    followMe: Boolean,
    subscribeExpiredDate: String?,
    subscribeMeExpiredDate: String?,
    memberId: Int
  ) {
    // The 25 bindings run in placeholder order, with the WHERE id last at ?25.
    driver.execute(836475801, """
        |UPDATE member SET name = ?1,alias = ?2, displayName = ?3,headShotUrl = ?4,selfIntro = ?5,fansCount = ?6,point =?7,
        |memberType = ?8,locked = ?9,levelOfConsumption = ?10, facetimePoint = ?11,
        |voicePoint = ?12, isVip = ?13,subscribeMemberPrice = ?14, isHot = ?15,isPromoted = ?16,
        |facetimeEnable = ?17,voiceEnable = ?18,isBlock = ?19,isFollowing = ?20, blockMe = ?21, followMe = ?22,
        |subscribeExpiredDate = ?23, subscribeMeExpiredDate = ?24
        |WHERE id = ?25""".trimMargin(), 25) {
          bindString(1, name)
          bindString(2, alias)
          bindString(3, displayName)
          bindString(4, headShotUrl)
          bindString(5, selfIntro)
          bindLong(6, fansCount.toLong())
          bindLong(7, point.toLong())
          bindLong(8, memberType.toLong())
          bindLong(9, if (locked) 1L else 0L)
          bindLong(10, levelOfConsumption.toLong())
          bindLong(11, facetimePoint.toLong())
          bindLong(12, voicePoint.toLong())
          bindLong(13, if (isVip) 1L else 0L)
          bindLong(14, subscribeMemberPrice.toLong())
          bindLong(15, if (isHot) 1L else 0L)
          bindLong(16, if (isPromoted) 1L else 0L)
          bindLong(17, if (facetimeEnable) 1L else 0L)
          bindLong(18, if (voiceEnable) 1L else 0L)
          bindLong(19, if (isBlock) 1L else 0L)
          bindLong(20, if (isFollowing) 1L else 0L)
          bindLong(21, if (blockMe) 1L else 0L)
          bindLong(22, if (followMe) 1L else 0L)
          bindString(23, subscribeExpiredDate)
          bindString(24, subscribeMeExpiredDate)
          bindLong(25, memberId.toLong())
        }
    notifyQueries(836475801) { database.memberQueries.findMember + database.memberQueries.followList +
        database.memberQueries.findDisplayName + database.memberQueries.showAllMember }
  }

  /**
   * Like the single-column updates below, this notifies all four lists, including followList,
   * which does not read this column.
   */
  override fun updateSelfIntro(selfIntro: String?, memberId: Int) {
    driver.execute(1683872932, """UPDATE member SET selfIntro = ?1 WHERE id = ?2""", 2) {
      bindString(1, selfIntro)
      bindLong(2, memberId.toLong())
    }
    notifyQueries(1683872932) { database.memberQueries.findMember + database.memberQueries.followList +
        database.memberQueries.findDisplayName + database.memberQueries.showAllMember }
  }

  /**
   * headPic is written to the headShotUrl column.
   */
  override fun updateHeadPic(headPic: String?, memberId: Int) {
    driver.execute(-872685906, """UPDATE member SET headShotUrl = ?1 WHERE id = ?2""", 2) {
      bindString(1, headPic)
      bindLong(2, memberId.toLong())
    }
    notifyQueries(-872685906) { database.memberQueries.findMember + database.memberQueries.followList +
        database.memberQueries.findDisplayName + database.memberQueries.showAllMember }
  }

  /**
   * Stores points as the new absolute value. It does not add to the old one.
   */
  override fun updateMyPoints(points: Int, memberId: Int) {
    driver.execute(-1064924405, """UPDATE member SET point = ?1 WHERE id = ?2""", 2) {
      bindLong(1, points.toLong())
      bindLong(2, memberId.toLong())
    }
    notifyQueries(-1064924405) { database.memberQueries.findMember + database.memberQueries.followList +
        database.memberQueries.findDisplayName + database.memberQueries.showAllMember }
  }

  /**
   * The string is stored as given, with no format check.
   */
  override fun updateTicket(ticketExpiredTime: String?, memberId: Int) {
    driver.execute(-1343408280, """UPDATE member SET ticketExpiredTime = ?1 WHERE id = ?2""", 2) {
      bindString(1, ticketExpiredTime)
      bindLong(2, memberId.toLong())
    }
    notifyQueries(-1343408280) { database.memberQueries.findMember + database.memberQueries.followList +
        database.memberQueries.findDisplayName + database.memberQueries.showAllMember }
  }

  override fun updateFollow(isFollowing: Boolean, memberId: Int) {
    // In SQLite every right-hand side reads the row's old values. So the CASE branches on the
    // stored isFollowing, not on the argument. For example, stored 1 with fansCount 10 gives 9,
    // and stored 0 gives 11. If the stored flag is NULL, no branch matches and fansCount becomes
    // NULL. isBlock is always cleared.
    driver.execute(-1738405875, """
        |UPDATE member SET isFollowing = ?1,
        |fansCount = CASE
        |WHEN isFollowing = 1 THEN (fansCount-1)
        |WHEN isFollowing = 0 THEN (fansCount+1) END, isBlock = 0 WHERE id = ?2""".trimMargin(), 2) {
          bindLong(1, if (isFollowing) 1L else 0L)
          bindLong(2, memberId.toLong())
        }
    notifyQueries(-1738405875) { database.memberQueries.findMember + database.memberQueries.followList +
        database.memberQueries.findDisplayName + database.memberQueries.showAllMember }
  }

  override fun updateBlock(isBlock: Boolean, memberId: Int) {
    // IS 1 treats a NULL stored flag as not following, so fansCount stays unchanged in that case.
    // For example, stored isFollowing 1 with fansCount 5 gives 4, and isFollowing is then cleared
    // whatever isBlock is.
    driver.execute(-1445331791, """UPDATE member SET isBlock = ?1, fansCount = CASE WHEN isFollowing IS 1 THEN (fansCount-1) ELSE fansCount END,isFollowing = 0 WHERE id = ?2""", 2) {
      bindLong(1, if (isBlock) 1L else 0L)
      bindLong(2, memberId.toLong())
    }
    notifyQueries(-1445331791) { database.memberQueries.findMember + database.memberQueries.followList +
        database.memberQueries.findDisplayName + database.memberQueries.showAllMember }
  }

  override fun updateAlias(alias: String?, memberId: Int) {
    // ?1 appears twice, but it is bound once. A null alias makes displayName fall back to the
    // row's name, for example (alias null, name "x") gives displayName "x". Otherwise displayName
    // copies the alias.
    driver.execute(-1446261132, """UPDATE member SET alias = ?1 , displayName = CASE WHEN ?1 IS NULL THEN name ELSE ?1 END WHERE id = ?2""", 2) {
      bindString(1, alias)
      bindLong(2, memberId.toLong())
    }
    notifyQueries(-1446261132) { database.memberQueries.findMember + database.memberQueries.followList +
        database.memberQueries.findDisplayName + database.memberQueries.showAllMember }
  }

  /**
   * Overwrites the stored count with the given value, with no check on range or sign.
   */
  override fun updateTotalPost(totalPost: Int, memberId: Int) {
    driver.execute(-1476973528, """UPDATE member SET totalPost = ?1 WHERE id = ?2""", 2) {
      bindLong(1, totalPost.toLong())
      bindLong(2, memberId.toLong())
    }
    notifyQueries(-1476973528) { database.memberQueries.findMember + database.memberQueries.followList +
        database.memberQueries.findDisplayName + database.memberQueries.showAllMember }
  }

  /**
   * Same as updateTotalPost, for the totalClip column.
   */
  override fun updateTotalClip(totalClip: Int, memberId: Int) {
    driver.execute(-1477364008, """UPDATE member SET totalClip = ?1 WHERE id = ?2""", 2) {
      bindLong(1, totalClip.toLong())
      bindLong(2, memberId.toLong())
    }
    notifyQueries(-1477364008) { database.memberQueries.findMember + database.memberQueries.followList +
        database.memberQueries.findDisplayName + database.memberQueries.showAllMember }
  }

  /**
   * Keeps memberId in a field so that every re-execution after a notification queries the same
   * row. It registers in the findMember list through the Query constructor.
   */
  private inner class FindMember<out T : Any>(
    @JvmField val memberId: Int,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findMember, mapper) {
    /**
     * The statement runs on each call to execute(), not when the object is created. If no row
     * matches, the cursor yields no rows.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-246771546,
        """SELECT * FROM member WHERE ?1 = id""", 1) {
      bindLong(1, memberId.toLong())
    }

    override fun toString(): String = "Member.sq:findMember"
  }

  private inner class FindDisplayName<out T : Any>(
    @JvmField val name: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findDisplayName, mapper) {
    /**
     * The comparison is chosen per call because name = NULL never matches in SQL, while IS matches
     * NULL. The identifier is null because the SQL text changes with name, so no single identifier
     * stands for both texts.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT displayName FROM member WHERE name ${if (name == null) "IS" else "="} ?1""", 1) {
          bindString(1, name)
        }

    override fun toString(): String = "Member.sq:findDisplayName"
  }
}
