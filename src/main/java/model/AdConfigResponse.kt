package model

import app.model.MemberInfoModel

/** The backend's answer at start: the ad config and the user's membership. */
class AdConfigResponse(@JvmField val memberInfo: MemberInfoModel?, @JvmField val config: AdConfig?)
