/*
 * Describes one stored member as a read-only record: profile text, counters, status flags and the
 * follow and block relation in both directions. The nested Impl data class fills every property
 * from its constructor, so it gets value equality and copy, and it overrides toString.
 * MemberQueries returns these objects from showAllMember and findMember and changes the stored
 * rows through its insert and update methods.
 */
package com.example.db

/**
 * Every property is a val, so a Member you hold never changes; run the query again to see values
 * written by an update.
 */
public interface Member {
  /**
   * This is non-null even though insertMember and insertMemberAll accept a null id, so every
   * Member read back carries an id.
   */
  public val id: Int

  /**
   * 用户名
   */
  public val name: String?

  public val alias: String?

  /**
   * 用户昵称
   */
  public val displayName: String?

  public val headShotUrl: String?

  /**
   * 个人介绍
   */
  public val selfIntro: String?

  /**
   * 粉丝数目
   */
  public val fansCount: Int

  /**
   * 个人积分
   */
  public val point: Int

  /**
   * 会员类型
   */
  public val memberType: Int

  /**
   * 是否被锁定
   */
  public val locked: Boolean

  /**
   * 消费等级
   */
  public val levelOfConsumption: Int

  public val facetimePoint: Int

  public val voicePoint: Int

  /**
   * 是否vip
   */
  public val isVip: Boolean

  public val subscribeMemberPrice: Int

  /**
   * 是否热门
   */
  public val isHot: Boolean

  /**
   * 是否被推
   */
  public val isPromoted: Boolean

  public val facetimeEnable: Boolean

  public val voiceEnable: Boolean

  /**
   * updateFollow takes only this value and a memberId; followMe is a separate column.
   */
  public val isFollowing: Boolean

  /**
   * updateBlock takes only this value and a memberId; blockMe is a separate column.
   */
  public val isBlock: Boolean

  /**
   * 是否关注我
   */
  public val followMe: Boolean

  /**
   * 是否拉黑我
   */
  public val blockMe: Boolean

  /**
   * 短视频个数
   */
  public val totalClip: Int

  /**
   * 社区帖子总数
   */
  public val totalPost: Int

  /**
   * Held as nullable text, with no parsing or format check in this type.
   */
  public val ticketExpiredTime: String?

  /**
   * 我的订阅会员剩余天数至
   */
  public val subscribeExpiredDate: String?

  /**
   * 订阅我的会员到期时间
   */
  public val subscribeMeExpiredDate: String?

  public data class Impl(
    public override val id: Int,
    public override val name: String?,
    public override val alias: String?,
    public override val displayName: String?,
    public override val headShotUrl: String?,
    public override val selfIntro: String?,
    public override val fansCount: Int,
    public override val point: Int,
    public override val memberType: Int,
    public override val locked: Boolean,
    public override val levelOfConsumption: Int,
    public override val facetimePoint: Int,
    public override val voicePoint: Int,
    public override val isVip: Boolean,
    public override val subscribeMemberPrice: Int,
    public override val isHot: Boolean,
    public override val isPromoted: Boolean,
    public override val facetimeEnable: Boolean,
    public override val voiceEnable: Boolean,
    public override val isFollowing: Boolean,
    public override val isBlock: Boolean,
    public override val followMe: Boolean,
    public override val blockMe: Boolean,
    public override val totalClip: Int,
    public override val totalPost: Int,
    public override val ticketExpiredTime: String?,
    public override val subscribeExpiredDate: String?,
    public override val subscribeMeExpiredDate: String?,
  ) : Member {
    // Prints one property per line, and trimMargin strips the indentation up to each leading |. An
    // Impl with id 7 and a null name prints "  id: 7" and "  name: null".
    override fun toString(): String = """
    |Member.Impl [
    |  id: $id
    |  name: $name
    |  alias: $alias
    |  displayName: $displayName
    |  headShotUrl: $headShotUrl
    |  selfIntro: $selfIntro
    |  fansCount: $fansCount
    |  point: $point
    |  memberType: $memberType
    |  locked: $locked
    |  levelOfConsumption: $levelOfConsumption
    |  facetimePoint: $facetimePoint
    |  voicePoint: $voicePoint
    |  isVip: $isVip
    |  subscribeMemberPrice: $subscribeMemberPrice
    |  isHot: $isHot
    |  isPromoted: $isPromoted
    |  facetimeEnable: $facetimeEnable
    |  voiceEnable: $voiceEnable
    |  isFollowing: $isFollowing
    |  isBlock: $isBlock
    |  followMe: $followMe
    |  blockMe: $blockMe
    |  totalClip: $totalClip
    |  totalPost: $totalPost
    |  ticketExpiredTime: $ticketExpiredTime
    |  subscribeExpiredDate: $subscribeExpiredDate
    |  subscribeMeExpiredDate: $subscribeMeExpiredDate
    |]
    """.trimMargin()
  }
}
