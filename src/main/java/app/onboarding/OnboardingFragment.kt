package app.onboarding

import app.features.BaseScreen

/** The onboarding screens (domain, login, password change) are BaseScreen fragments. */
typealias OnboardingFragment = BaseScreen
