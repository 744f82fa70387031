/*
 * Declares the stored operations on member rows: two inserts of different widths, updates keyed by
 * memberId, and reads that return SQLDelight Query objects. Each read comes as a pair: one yields
 * a fixed row type, and a generic one passes every selected column to a mapper. A Query runs only
 * when executed, for example with executeAsList. Through Transacter, callers can wrap several
 * writes in transaction { } so they commit together.
 */
package com.example.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface MemberQueries : Transacter {
  /**
   * Takes all 28 Member columns in property order; id may be null here, but reads always return
   * one.
   */
  public fun insertMember(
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
    subscribeMeExpiredDate: String?,
  )

  /**
   * 订阅关注列表
   */
  public fun followList(): Query<Int>

  /**
   * Takes 22 columns; followMe, blockMe, totalClip, totalPost, subscribeExpiredDate and
   * subscribeMeExpiredDate have no parameter here.
   */
  public fun insertMemberAll(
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
    ticketExpiredTime: String?,
  )

  /**
   * 我的基本信息
   */
  public fun updateMyPoints(points: Int, memberId: Int)

  /**
   * Single-value updates like this take the new value first and memberId last. They return Unit,
   * so the call does not show whether any row matched.
   */
  public fun updateHeadPic(headPic: String?, memberId: Int)

  public fun updateSelfIntro(selfIntro: String?, memberId: Int)

  public fun updateTotalClip(totalClip: Int, memberId: Int)

  public fun updateTotalPost(totalPost: Int, memberId: Int)

  public fun updateTicket(ticketExpiredTime: String?, memberId: Int)

  /**
   * Nothing is read until the Query is executed; executeAsList then gives the rows as Member
   * objects.
   */
  public fun showAllMember(): Query<Member>

  /**
   * The mapper receives the 28 columns in Member's property order. Because T : Any, it must return
   * a non-null value for each row.
   */
  public fun <T : Any> showAllMember(mapper: (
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
    subscribeMeExpiredDate: String?,
  ) -> T): Query<T>

  /**
   * 用户独立信息
   */
  public fun updateAlias(alias: String?, memberId: Int)

  /**
   * The boolean order here differs from insertMember: isBlock precedes isFollowing and blockMe
   * precedes followMe, so pass these by name. It has no parameter for id, totalClip, totalPost or
   * ticketExpiredTime.
   */
  public fun updateMemberMost(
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
    memberId: Int,
  )

  public fun updateBlock(isBlock: Boolean, memberId: Int)

  public fun updateFollow(isFollowing: Boolean, memberId: Int)

  /**
   * Takes the 18 values from name to voiceEnable. The four relation flags, totalClip, totalPost
   * and the three date strings have no parameter here.
   */
  public fun updateMember(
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
    memberId: Int,
  )

  /**
   * Returns a Query, not a Member; executeAsOneOrNull or executeAsList runs it for memberId.
   */
  public fun findMember(memberId: Int): Query<Member>

  public fun <T : Any> findMember(memberId: Int, mapper: (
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
    subscribeMeExpiredDate: String?,
  ) -> T): Query<T>

  public fun findDisplayName(name: String?): Query<FindDisplayName>

  /**
   * The mapper receives only the nullable displayName column of each matching row.
   */
  public fun <T : Any> findDisplayName(name: String?, mapper: (displayName: String?) -> T): Query<T>
}
