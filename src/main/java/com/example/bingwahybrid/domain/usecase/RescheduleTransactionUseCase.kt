/*
 * Has no members and can be injected; its constructor needs no dependencies.
 */
package com.example.bingwahybrid.domain.usecase

import javax.inject.Inject

class RescheduleTransactionUseCase @Inject constructor()
