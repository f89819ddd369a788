/*
 * Holds the settings for syncing mobile orders: an on/off flag, the user, password and URL of the
 * remote service, the name of the machine that syncs, how many minutes pass between order queries,
 * and a sync version number. As in the other settings classes, the column annotations sit on the
 * getters. ultimoPedido() exposes the sync version as text through CampoUtil.
 */
package com.galrinia.modelo;

import com.galrinia.util.CampoUtil;

import javax.persistence.Column;

public class ConfiguracaoPedidoMobile {

    /**
     * The blank line does not detach the annotation; it still applies to the getter that follows.
     */
    @Column(name = "pedido_mobile_maquina_sincronizar")

    public String getNomeMaquinaSincronizar() {
        return nomeMaquinaSincronizar;
    }

    public void setNomeMaquinaSincronizar(String nomeMaquinaSincronizar) {
        this.nomeMaquinaSincronizar = nomeMaquinaSincronizar;
    }

    @Column(name = "pedido_mobile_ativar")
    public boolean isPedidoMobileAtivo() {
        return pedidoMobileAtivo;
    }

    public void setPedidoMobileAtivo(boolean pedidoMobileAtivo) {
        this.pedidoMobileAtivo = pedidoMobileAtivo;
    }

    @Column(name = "pedido_mobile_usuario")
    public String getPedidoMobileUsuario() {
        return pedidoMobileUsuario;
    }

    public void setPedidoMobileUsuario(String pedidoMobileUsuario) {
        this.pedidoMobileUsuario = pedidoMobileUsuario;
    }

    @Column(name = "pedido_mobile_senha")
    public String getPedidoMobileSenha() {
        return pedidoMobileSenha;
    }

    public void setPedidoMobileSenha(String pedidoMobileSenha) {
        this.pedidoMobileSenha = pedidoMobileSenha;
    }

    @Column(name = "pedido_mobile_url")
    public String getPedidoMobileURL() {
        return pedidoMobileURL;
    }

    public void setPedidoMobileURL(String pedidoMobileURL) {
        this.pedidoMobileURL = pedidoMobileURL;
    }

    @Column(name = "pedido_mobile_minutos_consultar_pedidos")
    public int getPedidoMobileMinutosConsultarPedido() {
        return pedidoMobileMinutosConsultarPedido;
    }

    public void setPedidoMobileMinutosConsultarPedido(int pedidoMobileMinutosConsultarPedido) {
        this.pedidoMobileMinutosConsultarPedido = pedidoMobileMinutosConsultarPedido;
    }

    @Column(name = "pedido_mobile_versao_sinc")
    public int getPedidoMobileVersaoSinc() {
        return pedidoMobileVersaoSinc;
    }

    public void setPedidoMobileVersaoSinc(int pedidoMobileVersaoSinc) {
        this.pedidoMobileVersaoSinc = pedidoMobileVersaoSinc;
    }
    /**
     * Mobile orders are off until they are enabled.
     */
    private boolean pedidoMobileAtivo = false;
    private String pedidoMobileUsuario;
    private String pedidoMobileSenha;
    private String pedidoMobileURL;
    private String nomeMaquinaSincronizar;
    /**
     * Fifteen minutes between order queries unless it is configured otherwise.
     */
    private int pedidoMobileMinutosConsultarPedido = 15;
    /**
     * Starts at 0 when no value has been set.
     */
    private int pedidoMobileVersaoSinc;

    /**
     * Returns the sync version, not a separate order field, converted to text by
     * CampoUtil.converterParaString.
     */
    public String ultimoPedido() {
        return CampoUtil.converterParaString(pedidoMobileVersaoSinc);
    }
    

}
