/*
 * Carries no state or behaviour, only an @Inject constructor with no parameters.
 */
package com.example.bingwahybrid.domain.usecase

import javax.inject.Inject

class SendAutoReplyMessageUseCase @Inject constructor()
