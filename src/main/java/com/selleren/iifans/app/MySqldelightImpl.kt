/*
 * Builds the database object, whose three query holders share one SqlDriver. Schema creates the
 * buy_item, member and gift tables on a fresh database and upgrades older ones through migrate.
 * The KClass extensions let callers get the schema, or a new instance, from the interface type
 * alone. The tables exist only after create or migrate has run on the driver, so that must happen
 * before any query touches them.
 */
package com.selleren.iifans.app

import com.selleren.iifans.MySqldelight
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

/**
 * Returns the same Schema object on every call.
 */
val KClass<MySqldelight>.schema: SqlDriver.Schema
  get() = MySqldelightImpl.Schema

/**
 * Each call builds a new instance bound to the given driver.
 */
fun KClass<MySqldelight>.newInstance(driver: SqlDriver): MySqldelight = MySqldelightImpl(driver)

internal class MySqldelightImpl(
  driver: SqlDriver
) : TransacterImpl(driver), MySqldelight {
  // Passing this lets GiftQueriesImpl.insertGifts reach database.giftQueries.allGifts when it
  // notifies listeners.
  override val giftQueries: GiftQueriesImpl = GiftQueriesImpl(this, driver)

  override val mediaQueries: MediaQueriesImpl = MediaQueriesImpl(this, driver)

  override val memberQueries: MemberQueriesImpl = MemberQueriesImpl(this, driver)

  public object Schema : SqlDriver.Schema {
    // Reported as the current version; a database at a lower version is upgraded through migrate.
    override val version: Int
      get() = 2

    override fun create(driver: SqlDriver) {
      // Each CREATE runs as its own statement with no bound parameters and a null identifier;
      // trimMargin strips the leading | markers.
      driver.execute(null, """
          |CREATE TABLE buy_item (
          |        id INTEGER NOT NULL PRIMARY KEY,
          |        memberId INTEGER NOT NULL,
          |        itemCategory INTEGER NOT NULL,
          |        itemType INTEGER NOT NULL,
          |        description TEXT NOT NULL,
          |        imageSourceUrl TEXT NOT NULL,
          |        videoSourceUrl TEXT NOT NULL,
          |        createDate TEXT NOT NULL,
          |        favorite INTEGER NOT NULL DEFAULT 0,
          |        point INTEGER NOT NULL,
          |        unlock INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE member(
          |    id INTEGER NOT NULL PRIMARY KEY,
          |    name TEXT,
          |    alias TEXT,
          |    displayName TEXT,
          |    headShotUrl TEXT,
          |    selfIntro TEXT,
          |    fansCount INTEGER NOT NULL,
          |    point INTEGER NOT NULL,
          |    memberType INTEGER NOT NULL,
          |    locked INTEGER NOT NULL,
          |    levelOfConsumption INTEGER NOT NULL,
          |    facetimePoint INTEGER NOT NULL,
          |    voicePoint INTEGER NOT NULL,
          |    isVip INTEGER NOT NULL,
          |    subscribeMemberPrice INTEGER NOT NULL,
          |    isHot INTEGER NOT NULL,
          |    isPromoted INTEGER NOT NULL,
          |    facetimeEnable INTEGER NOT NULL,
          |    voiceEnable INTEGER NOT NULL,
          |    isFollowing INTEGER NOT NULL DEFAULT 0,
          |    isBlock INTEGER NOT NULL DEFAULT 0,
          |    followMe INTEGER NOT NULL DEFAULT 0,
          |    blockMe INTEGER NOT NULL DEFAULT 0,
          |    totalClip INTEGER NOT NULL DEFAULT 0,
          |    totalPost INTEGER NOT NULL DEFAULT 0,
          |    ticketExpiredTime TEXT,
          |    subscribeExpiredDate TEXT,
          |    subscribeMeExpiredDate TEXT
          |)
          """.trimMargin(), 0)
      // id is INTEGER PRIMARY KEY, so SQLite treats it as the rowid; this is why insertGifts may
      // bind a null id.
      driver.execute(null, """
          |CREATE TABLE gift(
          |    id INTEGER NOT NULL PRIMARY KEY,
          |    name TEXT NOT NULL,
          |    iconUrl TEXT NOT NULL,
          |    point INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
      // Only one upgrade step exists, and it adds buy_item; IF NOT EXISTS leaves an existing table
      // alone. Example: migrate(driver, 1, 2) runs it, while migrate(driver, 2, 3) changes
      // nothing.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS buy_item (
            |        id INTEGER NOT NULL PRIMARY KEY,
            |        memberId INTEGER NOT NULL,
            |        itemCategory INTEGER NOT NULL,
            |        itemType INTEGER NOT NULL,
            |        description TEXT NOT NULL,
            |        imageSourceUrl TEXT NOT NULL,
            |        videoSourceUrl TEXT NOT NULL,
            |        createDate TEXT NOT NULL,
            |        favorite INTEGER NOT NULL DEFAULT 0,
            |        point INTEGER NOT NULL,
            |        unlock INTEGER NOT NULL DEFAULT 0
            |)
            """.trimMargin(), 0)
      }
    }
  }
}
