/*
 * Holds nothing; Hilt creates it from its constructor, which takes no arguments.
 */
package com.example.bingwahybrid.domain.repository

import javax.inject.Inject

class UssdStepsRepository @Inject constructor()
