/*
 * Base screen that runs a processing command through an injected ProcessPresenter and receives its
 * results as a ProcessView. A command id is kept in saved state, so a recreated fragment registers
 * the same command again instead of starting a new one. The presenter is bound when the view is
 * created and unbound when it is destroyed. It is registered in onViewCreated and onResume and
 * unregistered in onPause.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.ffmpeg.entity.Id
import editor.video.motion.fast.slow.ffmpeg.view.ProcessPresenter
import editor.video.motion.fast.slow.ffmpeg.view.ProcessView
import editor.video.motion.fast.slow.view.router.EditingData

import javax.inject.Inject

@StatusBar(color = R.color.primary_dark)
abstract class ExecuteFragment : MainBaseFragment, ProcessView {

    companion object {
        private const val KEY_COMMAND_ID = "key.COMMAND"
    }

    @Inject
    lateinit var presenter: ProcessPresenter

    // -1 means no command has been started yet
    private var commandId = -1L

    constructor() : super()

    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen here, before onViewCreated uses presenter, or the lateinit access
        // throws.
        App.appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when {
            // If the bundle has no saved id, the default -1 keeps the "not started" case.
            savedInstanceState != null -> commandId = savedInstanceState.getLong(KEY_COMMAND_ID, -1L)
        }
        // Only when no id was restored is the command preference reset and a new id made.
        // Recreation reuses the old id.
        if (commandId == -1L) {
            App.appComponent.commandPreference().reset()
            commandId = Id.newId()
        }

        presenter.bind(this)
        presenter.register(commandId, getDataProcessing())
    }

    override fun onResume() {
        super.onResume()
        // Pairs with unregister in onPause, so coming back to the screen resumes listening to the
        // same command.
        presenter.register(commandId, getDataProcessing())
    }

    open fun getDataProcessing(): EditingData = data!!

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onDestroyView() {
        presenter.unbind()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the id here lets onViewCreated restore it after recreation.
        outState.putLong(KEY_COMMAND_ID, commandId)
    }

}
