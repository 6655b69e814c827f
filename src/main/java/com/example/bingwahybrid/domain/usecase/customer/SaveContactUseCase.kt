/*
 * Declares only an @Inject constructor without parameters, so Hilt can build it.
 */
package com.example.bingwahybrid.domain.usecase.customer

import javax.inject.Inject

class SaveContactUseCase @Inject constructor()
