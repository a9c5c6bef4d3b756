{"success":"1","sticker":[
{"category":"Hearts","id":"1","stickers":"${server}VideoBackgroundChanger/Stickers/hearts.zip"},
{"category":"Shapes","id":"2","stickers":"${server}VideoBackgroundChanger/Stickers/shapes.zip"}
]}
