package com.jd.dh.app.ui.prescription.template.ev

/**
 * EventBus events of the prescription and template screens.
 */

/** A template was created; template lists reload. */
class CreateRxTpEvent

/** The template [rxTpId] was modified; template lists reload. */
class ModifyRxTpEvent(val rxTpId: Long)

/** The prescription [rxId] changed; the open-prescription screen reloads it. */
class ModifyRxEvent(val rxId: Long)

/** A past prescription was picked; its drugs are used. */
class SelectRxEvent(val rxTpId: Long)

/** A template was picked; its drugs are used. */
class SelectRxTpEvent(val rxTpId: Long)
