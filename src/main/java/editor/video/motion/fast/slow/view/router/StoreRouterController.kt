/*
 * Implements StoreRouter by delegating every member to the supplied storeRouter.
 */
package editor.video.motion.fast.slow.view.router

class StoreRouterController(
    storeRouter: StoreRouter,
) : StoreRouter by storeRouter
