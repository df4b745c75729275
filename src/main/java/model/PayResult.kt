package model

import app.model.MemberInfoModel

/** Whether an order is paid, with the membership it gives. */
class PayResult(val paid: Boolean, val member: MemberInfoModel?)
