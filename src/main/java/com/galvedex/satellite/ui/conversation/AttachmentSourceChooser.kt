/*
 * Shows a two-item chooser that turns a camera photo or picked documents into content URIs and
 * passes each one to onUri. Taking a photo first checks the camera permission and may request it;
 * once granted, launchCamera creates a target URI, stores it in saved state and starts the capture
 * intent. The camera result returns only a status, so the stored URI is what gets reported on
 * success. Picked documents come back through the gallery launcher, either as one URI or as a clip
 * list. If no app can handle an intent, the failure is logged remotely and a short toast is shown.
 */
package com.galvedex.satellite.ui.conversation

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.galvedex.satellite.util.currentCallerLocation
import com.galvedex.satellite.util.logToRemote
import icons.AppIcons
import satellite.StringResources

@Composable
internal fun AttachmentSourceChooser(
    onUri: (Uri) -> Unit,
) {
    val context = LocalContext.current
    // Kept with rememberSaveable so the capture target survives the activity being recreated while
    // the camera app is in front. Without it the result callback would report Uri.EMPTY.
    var imageUri by rememberSaveable { mutableStateOf(Uri.EMPTY) }
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The photo is written to the EXTRA_OUTPUT URI, so result.data is not read here.
            onUri(imageUri)
        }
    }
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A single pick arrives in data. A multiple pick, which EXTRA_ALLOW_MULTIPLE enables,
            // arrives in clipData instead. If both are null, nothing is reported.
            if (result.data?.data != null) {
                onUri(result.data!!.data!!)
            } else if (result.data?.clipData != null) {
                // Each selected item gets its own onUri call, so picking three files produces
                // three calls in clip order.
                for (i in 0 until result.data?.clipData!!.itemCount) {
                    val uri = result.data?.clipData!!.getItemAt(i).uri
                    onUri(uri)
                }
            }
        }
    }
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (isGranted) {
            // The callback stores the new target URI before the capture starts, so
            // cameraLauncher's result can read it.
            launchCamera(context, cameraLauncher) { imageUri = it }
        } else {
            showCameraPermissionError(context)
        }
    }
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        ActionItem(
            content = stringResource(StringResources.takePhoto),
            icon = AppIcons.camera,
            onClick = {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA,
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    launchCamera(
                        context = context,
                        cameraLauncher = cameraLauncher,
                        onImageUriSet = { imageUri = it },
                    )
                } else if (context.findActivity()
                        ?.shouldShowRequestPermissionRationale(
                            Manifest.permission.CAMERA,
                        ) == true
                ) {
                    // When a rationale is due, the denial toast is shown and the permission is
                    // still requested again.
                    showCameraPermissionError(context)
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                } else {
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }
            },
        )
        ActionItem(
            content = stringResource(StringResources.chooseFile),
            icon = AppIcons.attachment,
            onClick = {
                val intent =
                    Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        // The broad type is narrowed by the EXTRA_MIME_TYPES list, and only local,
                        // openable documents are offered.
                        type = "*/*"
                        putExtra(Intent.EXTRA_MIME_TYPES, supportedMimeTypes())
                        putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        addCategory(Intent.CATEGORY_OPENABLE)
                    }
                try {
                    galleryLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    logToRemote(
                        tag = currentCallerLocation(),
                        message = e.message,
                    )
                    showFilePickerError(context)
                }
            },
        )
        // Grows to the keyboard's height so the items stay above the on-screen keyboard.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.ime))
    }
}

private fun launchCamera(
    context: Context,
    cameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onImageUriSet: (Uri) -> Unit,
) {
    // May be null. Then the camera is not launched.
    val uri = context.createCameraImageUri() ?: return
    val intent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, uri)
        }
    // Set before launch because the result callback runs later and only has the saved state to
    // read from.
    onImageUriSet(uri)
    try {
        cameraLauncher.launch(intent)
    } catch (e: ActivityNotFoundException) {
        logToRemote(currentCallerLocation(), e.message)
        // A missing camera app shows the same no-app-found toast as a missing file picker.
        showFilePickerError(context)
    }
}

private fun showFilePickerError(context: Context): Unit =
    Toast
        .makeText(
            context,
            context.applicationContext.getString(StringResources.noAppFound),
            Toast.LENGTH_SHORT,
        ).show()

private fun showCameraPermissionError(context: Context): Unit =
    Toast
        .makeText(
            context,
            context.applicationContext.getString(StringResources.cameraPermissionDenied),
            Toast.LENGTH_SHORT,
        ).show()
