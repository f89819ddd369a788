/*
 * Records a delivery for a sale. Company configuration flags decide whether the driver comes from
 * a search dialog or from the configured default driver. registrar() picks the path. Both private
 * helpers first look up any existing delivery record for the sale's id and refuse to create a
 * second one. They also refuse sales without a customer. Otherwise they fill the record, save it
 * and show its number in a large message. The record object is bound to the dialog before it
 * opens, and the helpers read it afterwards.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormPesquisaMotoristaRegistraEntrega;
import com.galrinia.modelo.RegistroDeEntrega;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.RegistroDeEntregaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.awt.HeadlessException;
import java.util.Optional;

import javax.swing.JDialog;

public class VendaRegistrarEntrega {

    /**
     * The sale whose id is looked up and whose customer is checked. It is set once, by the
     * constructor.
     */
    private Venda venda;

    public VendaRegistrarEntrega(Venda venda) {
        this.venda = venda;
    }

    /**
     * There are three cases. If the configuration asks for driver selection, the dialog runs
     * first: a driver chosen there leads to registrarEntregaSemMotorista; otherwise the default
     * driver is used, or an error is shown. Without that flag, a configured default driver is used
     * directly. With neither, the dialog runs and a driver must be chosen in it.
     */
    public void registrar() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaSelecionarMotoristaParaEntrega()) {
            RegistroDeEntrega registro = new RegistroDeEntrega();
            JDialog janela = FormPesquisaMotoristaRegistraEntrega.getInstancia();
            // Binding the record to the dialog before chamar lets the selection be read back
            // through registro.getMotorista() once the call returns.
            FormPesquisaMotoristaRegistraEntrega.getInstancia().setarRegistro(registro);
            ChamarDialog.chamar(janela, true);
            if (Optional.ofNullable(registro.getMotorista()).isPresent()) {
                registrarEntregaSemMotorista(registro);
            } else if (Optional.ofNullable(FormPrincipal.EMPRESA_CONFIGURACAO.getMotoristaPadraoEntrega()).isPresent()) {
                registrarEntrega(registro);
            } else {
                MensagemUtil.mensagemGrande(
                    "<html><h1><font color=\"red\">Motorista padrão de entrega não informado</font></h1></html>"
                );
            }
        } else if (Optional.ofNullable(FormPrincipal.EMPRESA_CONFIGURACAO.getMotoristaPadraoEntrega()).isPresent()) {
            // A fresh record with no dialog; registrarEntrega fills it with the configured default
            // driver.
            RegistroDeEntrega registro = new RegistroDeEntrega();
            registrarEntrega(registro);
        } else {
            RegistroDeEntrega registro = new RegistroDeEntrega();
            JDialog janela = FormPesquisaMotoristaRegistraEntrega.getInstancia();
            FormPesquisaMotoristaRegistraEntrega.getInstancia().setarRegistro(registro);
            ChamarDialog.chamar(janela, true);
            if (Optional.ofNullable(registro.getMotorista()).isPresent()) {
                registrarEntregaSemMotorista(registro);
            } else {
                MensagemUtil.mensagemGrande(
                    "<html><h1><font color=\"red\">Motorista padrão de entrega não informado</font></h1></html>"
                );
            }
        }
    }

    /**
     * The checks run in order: an existing record for the sale's id shows its number and situacao
     * and stops; a sale with no customer shows an error; otherwise the record is created with the
     * default driver and saved. The id is read after saving.
     */
    private void registrarEntrega(RegistroDeEntrega registro) throws HeadlessException {
        RegistroDeEntregaRepository repository = new RegistroDeEntregaRepository();
        Optional<RegistroDeEntrega> registroDb = Optional.ofNullable(repository.byVenda(this.venda.getId()));
        if (registroDb.isPresent() == false) {
            if (this.venda.getCliente() != null) {
                registro.criarRegistro(this.venda, FormPrincipal.EMPRESA_CONFIGURACAO.getMotoristaPadraoEntrega());
                repository.salvarRegistroDeEntrega(registro);
                MensagemUtil.mensagemGrande(
                    "<html><h1><font color=\"blue\">Entrega registrada com sucesso<br/>Número "
                    + registro.getId() + "</font></h1></html>"
                );
            } else {
                MensagemUtil.mensagemGrande(
                    "<html><h1><font color=\"red\">Não é possível registrar entrega de venda sem cliente</font></h1></html>"
                );
            }
        } else {
            MensagemUtil.mensagemGrande(
                    "<html><h1><font color=\"red\">Já existe um registro de entrega para essa venda no sistema"
                    + "<br/>Registro número " + registroDb.get().getId() + "<br/>Situação : "
                    + registroDb.get().getSituacao()
                    + "</font></h1></html>"
            );
        }
    }

    /**
     * Runs the same checks as registrarEntrega, but calls the single-argument
     * criarRegistro(venda), so no driver from the configuration is passed.
     */
    private void registrarEntregaSemMotorista(RegistroDeEntrega registro) throws HeadlessException {
        RegistroDeEntregaRepository repository = new RegistroDeEntregaRepository();
        Optional<RegistroDeEntrega> registroDb = Optional.ofNullable(repository.byVenda(this.venda.getId()));
        if (registroDb.isPresent() == false) {
            if (this.venda.getCliente() != null) {
                registro.criarRegistro(this.venda);
                repository.salvarRegistroDeEntrega(registro);
                MensagemUtil.mensagemGrande(
                        "<html><h1><font color=\"blue\">Entrega registrada com sucesso<br/>Número "
                        + registro.getId() + "</font></h1></html>"
                );
            } else {
                MensagemUtil.mensagemGrande(
                        "<html><h1><font color=\"red\">Não é possível registrar entrega de venda sem cliente</font></h1></html>"
                );
            }
        } else {
            MensagemUtil.mensagemGrande(
                    "<html><h1><font color=\"red\">Já existe um registro de entrega para essa venda no sistema"
                    + "<br/>Registro número " + registroDb.get().getId() + "<br/>Situação : "
                    + registroDb.get().getSituacao()
                    + "</font></h1></html>"
            );
        }
    }
}
