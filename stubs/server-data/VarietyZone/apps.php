{"data":[
{"AppName":"Video Background Changer","PkgName":"com.zallevex.photo.background.changer.video.editor","AppIcon":"${server}VarietyZone/icons/own.png"},
{"AppName":"Photo Notes","PkgName":"com.example.photonotes","AppIcon":"${server}VarietyZone/icons/notes.png"},
{"AppName":"Sky Camera","PkgName":"com.example.skycamera","AppIcon":"${server}VarietyZone/icons/camera.png"}
]}
