// Part of the stand-in for the league's server (for runs and tests here): accounts, the start-up
// calls, notices and uploads.
package com.pelvania.stub;

import com.pelvania.constants.ConstantsHttpCode;
import com.pelvania.model.CheckNoticeInfo;
import com.pelvania.model.MyInfo;
import com.pelvania.model.RsaInfo;
import com.pelvania.model.UploadResultInfo;
import com.pelvania.model.VersionInfo;
import com.pelvania.stub.LeagueServer.Failure;
import com.pelvania.stub.LeagueServer.Request;

/**
 * rsa/get, user/code_get, register, login, find_pwd, logout, myinfo, updateinfo, becomereferee,
 * index/update, index/hasmsg, upload/upload_file.
 */
class AccountHandlers {
    private final LeagueServer server;
    private final State state;

    private AccountHandlers(LeagueServer server) {
        this.server = server;
        this.state = server.state;
    }

    static void register(LeagueServer server) {
        AccountHandlers h = new AccountHandlers(server);
        server.route("rsa/get", h::rsa);
        server.route("user/code_get", h::codeGet);
        server.route("user/register", h::register);
        server.route("user/login", h::login);
        server.route("user/find_pwd", h::findPassword);
        server.route("user/logout", h::logout);
        server.route("user/myinfo", h::myInfo);
        server.route("user/updateinfo", h::updateInfo);
        server.route("user/becomereferee", h::becomeReferee);
        server.route("index/update", h::version);
        server.route("index/hasmsg", h::hasMessage);
        server.route("upload/upload_file", h::upload);
    }

    private Object rsa(Request r) {
        RsaInfo info = new RsaInfo();
        info.publicKey = server.publicKey();
        info.versions = "1";
        return info;
    }

    private Object codeGet(Request r) {
        String mobile = mobile(r);
        int type = r.intParam("type");
        if (type == 1 && state.userByMobile(mobile) != null) {
            throw new Failure("该手机号已注册");
        }
        if (type == 2 && state.userByMobile(mobile) == null) {
            throw new Failure("该手机号未注册");
        }
        if (type != 1 && type != 2) {
            throw new Failure("验证码类型错误");
        }
        server.sendCode(mobile, type);
        return "验证码已发送";
    }

    private Object register(Request r) {
        String mobile = mobile(r);
        if (state.userByMobile(mobile) != null) {
            throw new Failure("该手机号已注册");
        }
        if (r.param("nickName").isEmpty()) {
            throw new Failure("昵称不能为空");
        }
        String password = server.decryptPassword(r.param("password"), r.param("RSAversions"));
        if (password.isEmpty()) {
            throw new Failure("密码不能为空");
        }
        server.useCode(mobile, 1, r.param("authCode"));
        State.User user = new State.User();
        for (State.User other : state.users) {
            user.id = Math.max(user.id, other.id);
        }
        user.id++;
        user.mobile = mobile;
        user.password = password;
        user.nickName = r.param("nickName");
        user.name = r.param("name");
        user.sex = r.intParam("sex") == 2 ? 2 : 1;
        state.users.add(user);
        return server.signIn(user);
    }

    private Object login(Request r) {
        State.User user = state.userByMobile(r.param("mobile"));
        if (user == null || !r.param("password").equals(LeagueServer.md5(LeagueServer.md5(user.password) + user.mobile))) {
            throw new Failure(ConstantsHttpCode.AUTH_ERROR, "手机号或密码错误");
        }
        return server.signIn(user);
    }

    private Object findPassword(Request r) {
        State.User user = state.userByMobile(mobile(r));
        if (user == null) {
            throw new Failure("该手机号未注册");
        }
        String password = server.decryptPassword(r.param("password"), r.param("RSAversions"));
        if (password.isEmpty()) {
            throw new Failure("密码不能为空");
        }
        server.useCode(user.mobile, 2, r.param("authCode"));
        user.password = password;
        return "密码修改成功";
    }

    private Object logout(Request r) {
        server.signOut(r);
        return "退出成功";
    }

    private Object myInfo(Request r) {
        State.User user = r.needUser();
        State.Stats stats = state.userStats(user.id);
        MyInfo info = new MyInfo();
        info.role = user.role;
        info.sex = user.sex;
        info.nickName = user.nickName;
        info.name = user.name;
        info.avatar = user.avatar;
        info.bgImage = user.bgImage;
        info.provinceId = user.provinceId;
        info.cityId = user.cityId;
        info.areaId = user.areaId;
        info.score = String.valueOf(stats.score);
        info.winPro = stats.winPro();
        info.ranking = String.valueOf(state.userOrder(false).indexOf(user) + 1);
        info.ranking1 = String.valueOf(stats.medals[0]);
        info.ranking2 = String.valueOf(stats.medals[1]);
        info.ranking3 = String.valueOf(stats.medals[2]);
        info.medalNum = String.valueOf(stats.medalNum());
        info.medalList = stats.medalList();
        return info;
    }

    /** Multipart: avatar (optional) and data = MyInfo JSON; the real name is set only once. */
    private Object updateInfo(Request r) {
        State.User user = r.needUser();
        MyInfo data = r.data(MyInfo.class);
        if (data.nickName == null || data.nickName.trim().isEmpty()) {
            throw new Failure("昵称不能为空");
        }
        user.nickName = data.nickName.trim();
        if (user.name.isEmpty() && data.name != null) {
            user.name = data.name.trim();
        }
        if (data.sex == 1 || data.sex == 2) {
            user.sex = data.sex;
        }
        user.provinceId = data.provinceId;
        user.cityId = data.cityId;
        user.areaId = data.areaId;
        String avatar = server.saveImage(r.part("avatar"));
        if (avatar != null) {
            user.avatar = avatar;
        }
        return "修改成功";
    }

    private Object becomeReferee(Request r) {
        State.User user = r.needUser();
        if (user.role == 2) {
            throw new Failure("你已经是裁判");
        }
        if (user.role == 3) {
            throw new Failure("你已经提交申请，请等待审核");
        }
        if (r.param("reason").isEmpty()) {
            throw new Failure("申请理由不能为空");
        }
        user.role = 3;
        user.reason = r.param("reason");
        return "申请已提交，请等待审核";
    }

    private Object version(Request r) {
        VersionInfo info = new VersionInfo();
        info.version = state.version.version;
        info.info = state.version.info;
        info.appUrl = server.fileUrl("app.apk");
        return info;
    }

    /** 1 when the user has applicants to review or a result to confirm. */
    private Object hasMessage(Request r) {
        CheckNoticeInfo info = new CheckNoticeInfo();
        final int uid = r.user == null ? 0 : r.user.id;
        for (State.Club club : state.clubs) {
            if (uid != 0 && State.manages(club, uid)) {
                for (State.Member member : club.members) {
                    info.hasMsg |= member.identity == 12 ? 1 : 0;
                }
            }
        }
        state.eachGame((match, subGame, game) -> {
            State.Result result = game.result;
            if (uid != 0 && result != null && !result.confirmed && !result.appealed) {
                State.Team other = State.team(match, result.side == 1 ? subGame.team2 : subGame.team1);
                info.hasMsg |= other != null && other.leader == uid ? 1 : 0;
            }
        });
        return info;
    }

    /** Multipart: type and image. */
    private Object upload(Request r) {
        r.needUser();
        LeagueServer.Part image = r.part("image");
        if (image == null || image.bytes.length == 0) {
            throw new Failure("请选择图片");
        }
        UploadResultInfo info = new UploadResultInfo();
        info.fileName = server.saveFile(image.filename, image.bytes);
        info.fileUrl = server.fileUrl(info.fileName);
        return info;
    }

    private static String mobile(Request r) {
        String mobile = r.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Failure("请输入正确的手机号");
        }
        return mobile;
    }
}
