package com.selleren.iifans.setting

/**
 * All constants live in the companion object, so callers read them as IIConfigValue.X without
 * creating an instance.
 */
class IIConfigValue {

    companion object {
        /**
         * These are private, so callers read env and debugMode only through callEnv and
         * isDebugMode below.
         */
        private const val env = "production"

        const val IsProduction = true

        private const val debugMode = false

        const val AppVersionName = "2.11.0"

        const val CLIP_DESCRIPTION = 64

        const val POST_DESCRIPTION = 64

        const val CHAT_FILE_DESCRIPTION = 18

        const val SELF_DESCRIPTION = 150

        const val ApplicationName = "com.selleren.iifans.android"

        const val BASE_URL = "https://swagapi.azurewebsites.net"

        const val CHAT = 901

        /**
         * The call states below are not in lifecycle order: NO_ANSWER is 2, which sits between
         * CONNECTED and CANCEL.
         */
        const val CALLING = "calling"

        // waiting for the answer
        const val ADDED = 0
        // begun chatting
        const val CONNECTED = 1
        // some one hang up before connection start or refuse to answer/re-answer
        const val CANCEL = 3
        // some one hang up call after connection
        const val CANCEL_BY_OTHER = 4
        // no answer (include refuse to answer)
        const val NO_ANSWER = 2

        const val MONTH_TICKET = 24
        const val SEASON_TICKET = 29
        /**
         * Message types run from 0 to 8, and each value must stay distinct within this group.
         */
        const val MessageTypeText = 0
        const val MessageTypeVideo = 1
        const val MessageTypeImage = 2
        const val MessageTypeFile = 3
        const val MessageTypeGift = 4
        const val MessageTypeVoiceCall = 5
        const val MessageTypeVideoCall = 6
        const val MessageTypeDate = 7
        const val MessageTypeReplyPost = 8

        // nav for different start fragment
        const val SEARCH_PROFILE = 1
        const val SEARCH_CHAT = 2

        // for image resource
        const val ImageResource = 0
        const val ImageSource = "ImageSource"
        // for video resource
        const val VideoResource = 1
        const val VideoSource = "VideoSource"

        // for uri
        const val RequestImage = 113
        const val RequestVideo = 114
        const val RequestPost = 115
        const val RequestClip = 116

        // for push msg category
        const val CategoryChat = 0
        const val CategoryClip = 1

        // for reply chat/post category
        const val ReplyPost = 0
        const val ReplyChat = 1

        // type for registration
        const val NORMAL_MEMBER = 0
        const val GIRL_MEMBER = 1
        const val NO_PUBLISH_MEMBER = 2
        const val FOREVER_PUBLISH_MEMBER = 3

        // Clip category type
        const val ALIAS = 20
        const val POPULAR = 7

        /**
         * NAME shares the value 20 with ALIAS but is a separate constant.
         */
        const val NAME = 20

        // Chat Message Type
        const val VOICE = 0
        const val FACETIME = 1

        const val NoAnswer = "未接來電"

        const val NoResponse = "無回應"

        const val CancelCall = "取消通話"

        const val LevelOne = "新手"

        const val LevelTwo = "小康"

        const val LevelThree = "大戶"

        // clip list type
        const val FOLLOW_CLIP = 4
        const val SUBSCRIBE_CLIP = 5
        /**
         * Clip list values are declared out of numeric order, so compare them by name, not by
         * position.
         */
        const val MY_CLIP = 2
        const val OTHER_CLIP = 3
        const val FOLLOW_SUBSCRIBE_CLIP = 6

        /**
         * These are Long rather than Int, unlike the other codes here.
         */
        const val PublicThread = 4L
        const val PrivateThread = 2L

        val isDebugMode: Boolean
            get() = debugMode

        val callEnv: String
            get() = env

        const val ChatMsgSound = "聊天室訊息音效"

        const val ChatMsgVibration = "聊天室訊息震動"

        const val ChatMessageSound = 1

        const val ChatMessageVibration = 2

        /* ------------------------- file upload state start ---------------------------- */
        const val REMOVED = 2
        const val MODIFIED = 1

        /**
         * Upload states reuse 1 and 2 from MODIFIED and REMOVED, so a field holding both groups
         * could not tell them apart.
         */
        const val UPLOAD_FINISH = 1
        /* ------------ Ready to upload ------------ */
        const val READY_TO_UPLOAD = 2
        /* ----------- uploading ----------- */
        const val UPLOADING = 3
        /* ----------- Upload fail ----------  */
        const val UPLOAD_FAILED = 4
        /* ------------------------- file upload state end ---------------------------- */

        const val FCM = "fcm"

        const val NOT_GIFT_ITEM = 0

        const val INIT = "init"

        const val UPDATE = "update"
    }

}
