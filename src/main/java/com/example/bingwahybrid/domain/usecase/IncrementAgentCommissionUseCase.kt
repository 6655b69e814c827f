/*
 * An empty class; Hilt makes instances through its no-argument @Inject constructor.
 */
package com.example.bingwahybrid.domain.usecase

import javax.inject.Inject

class IncrementAgentCommissionUseCase @Inject constructor()
