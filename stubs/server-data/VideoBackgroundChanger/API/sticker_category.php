{"success":"1","sticker":[
{"category":"Hearts","id":"1","stickers":"${server}VideoBackgroundChanger/Stickers/Hearts.zip"},
{"category":"Shapes","id":"2","stickers":"${server}VideoBackgroundChanger/Stickers/Shapes.zip"}
]}
