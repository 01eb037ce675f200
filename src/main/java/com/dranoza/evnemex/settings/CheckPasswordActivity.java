package com.dranoza.evnemex.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.Intruder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.evnemex.settingsui.FaceDownActivity;

public class CheckPasswordActivity extends FaceDownActivity {

    public int failedAttempts = 0;
    public EditText editTextPassword;
    public Button checkButton;
    public Button forgotButton;
    public DatabaseHelper databaseHelper;
    public Camera camera;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_password);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        editTextPassword = findViewById(R.id.edit_text_password);
        checkButton = findViewById(R.id.button_check);
        forgotButton = findViewById(R.id.button_forgot);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String enteredPass = editTextPassword.getText().toString();
                String password = PreferenceHelper.getPassword(CheckPasswordActivity.this);
                if (enteredPass.equals(password)) {
                    Intent i = new Intent(CheckPasswordActivity.this, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    i.putExtra("password_match", true);
                    startActivity(i);
                    finish();
                } else {
                    if (PreferenceHelper.isIntruderSwitchOn(CheckPasswordActivity.this)) {
                        //take picture from front camera when wrong password is entered
                        try {
                            if (camera != null) {
                                camera.takePicture(null, null, pictureCallback);
                            }
                        } catch (Exception e) {

                        }
                    }
                    failedAttempts++;
                    if (failedAttempts > 1) {
                        failedAttempts = 0;
                    }
                    Toast.makeText(CheckPasswordActivity.this, R.string.enter_correct_password, Toast.LENGTH_SHORT).show();
                    editTextPassword.setText("");
                }
            }
        });

        forgotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent i = new Intent(CheckPasswordActivity.this, ForgotPasswordActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                i.putExtra("ACTION", "action_reset_password");
                startActivityForResult(i, 2);
            }
        });
    }

    @Override
    public final void onDestroy() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (PreferenceHelper.isIntruderSwitchOn(this)) {
            int cameraID = -1;
            try {
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraID = i;
                        break;
                    }
                }
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
                camera = Camera.open(cameraID);
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraID, cameraInfo);

                int cameraRotationOffset = cameraInfo.orientation;

                SurfaceTexture previewHolder = new SurfaceTexture(0);
                int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

                int degrees = 0;
                switch (rotation) {
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                }

                int result = (cameraRotationOffset + degrees) % 360;
                result = (360 - result) % 360;
                camera.setDisplayOrientation(result);

                result = (cameraRotationOffset + degrees + 360) % 360;

                Camera.Parameters parameters = camera.getParameters();
                parameters.setRotation(result);
                camera.setParameters(parameters);

                camera.setPreviewTexture(previewHolder);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onResume();
    }

    public final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public final void onPictureTaken(byte[] data, Camera camera) {
            try {
                camera.startPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            File pictureFile = null;
            try {
                File directory = AppUtils.getOrCreateExternalDir("/.SafeFolderAndVault/.intruder");
                String fileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + ".jpg";
                String mCurrentPhotoPath = (directory != null ? directory.getPath() : null) + File.separator + fileName;
                pictureFile = new File(mCurrentPhotoPath);
                try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                    fos.write(data);
                }
                try {
                    Intruder entity = new Intruder(getPackageName(),
                            getResources().getString(R.string.app_name),
                            pictureFile.getAbsolutePath(),
                            pictureFile.length(),
                            System.currentTimeMillis(),
                            0.0, 0.0);
                    if (databaseHelper == null)
                        databaseHelper = OpenHelperManager.getHelper(CheckPasswordActivity.this, DatabaseHelper.class);
                    Dao<Intruder, Integer> intruderDao = databaseHelper.getIntruderDao();
                    long tot = intruderDao.countOf();
                    if (tot <= 20) {
                        intruderDao.create(entity);
                    } else {
                        // keep at most the newest entries: drop the oldest record and its picture
                        try {
                            List<Intruder> list = intruderDao.queryBuilder().orderBy("id", true).query();
                            Intruder fileEntity = list.get(0);
                            new File(fileEntity.getFilePath()).delete();
                            List<Intruder> resultSet = intruderDao.queryBuilder().orderBy("id", true).query();
                            intruderDao.delete(resultSet.get(0));
                            intruderDao.create(entity);
                        } catch (SQLException e1) {

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

}
