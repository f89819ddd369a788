/*
 * Edits fiscal-document parameter records in one undecorated Swing dialog. A table lists every
 * record from the repository, and a click loads one into the tabbed detail form. Salvar turns the
 * form back into a NotaFiscalParametro, validates it and hands it to the controller. The form's
 * state lives in its widgets plus ponteiroSelecionado, which the pointer fields mirror;
 * limparCampos resets both and reloads the four combo boxes from the repository. getInstancia
 * keeps one instance in a static field, and each close path (Escape, window close, Fechar janela)
 * nulls it so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.NotaFiscalParametroController;
import com.galrinia.enumerador.EAmbienteEmissaoNFe;
import com.galrinia.enumerador.EFormaEmissaoNFe;
import com.galrinia.enumerador.EModeloDocInvoicy;
import com.galrinia.enumerador.ETipoImpressaoNFe;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaPonteiroParametroNFe;
import com.galrinia.modelo.NotaFiscalParametro;
import com.galrinia.modelo.Ponteiro;
import com.galrinia.repositorio.NotaFiscalParametroRepository;
import com.galrinia.repositorio.filtro.NotaFiscalParametroFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorNotaFiscalParametro;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * JDialog subclass whose constructor builds, fills and wires the whole screen; getInstancia hands
 * out the cached instance instead of a new one each time.
 */
public class FormCadastroNotaFiscalParametro extends javax.swing.JDialog {

    /**
     * Last child dialog opened from this form (the pointer search); every close path resets it to
     * null along with the static instance.
     */
    private JDialog janela;
    /**
     * Pointer attached to the record being edited. getNotaFiscalParametro reads it, loading a
     * record that has a pointer sets it, and limparCampos nulls it. Being public, it can also be
     * assigned from outside the class.
     */
    public Ponteiro ponteiroSelecionado;
    /**
     * Cached instance returned by getInstancia; being static it outlives the dialog until one of
     * the close handlers sets it to null.
     */
    private static FormCadastroNotaFiscalParametro formNotaFiscalParametro;
    AnnotationResolver resolver = new AnnotationResolver(NotaFiscalParametro.class);
    /**
     * Each entry pairs a NotaFiscalParametro property with a column header, giving five columns in
     * the order Id, Descrição, Série, código verificador, Ambiente; the constructor sets their
     * widths by these indices 0 to 4.
     */
    final ObjectTableModel<NotaFiscalParametro> tableModel = new ObjectTableModel<>(resolver, "id:Id," + "descricao:Descrição," + "serie:Série," + "cNF:Cód. ver. Chave NFe," + "ambienteEmissao:Ambiente");
    /**
     * Created in the constructor and used for combo contents, listing and reloading a record; the
     * controller below is instead created anew for each save or delete.
     */
    NotaFiscalParametroRepository notaFiscalParametroRepository;
    NotaFiscalParametroController notaFiscalParametroController;

    public FormCadastroNotaFiscalParametro() {

        // initComponents must run first, since every widget touched below is created there.
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        notaFiscalParametroRepository = new NotaFiscalParametroRepository();

        // With auto resize off the widths set below are kept as given, 70+300+100+100+100 = 670
        // pixels, instead of being stretched to fill the scroll pane.
        tbParametros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // One renderer is registered for Long, Object and the ambiente enum, so columns of any of
        // these classes are drawn the same way.
        MyCellRenderer renderer = new MyCellRenderer();
        tbParametros.setDefaultRenderer(Long.class, renderer);
        tbParametros.setDefaultRenderer(Object.class, renderer);
        tbParametros.setDefaultRenderer(EAmbienteEmissaoNFe.class, renderer);
        // Replaces the empty placeholder model from initComponents. Setting a model rebuilds the
        // column model, so the width settings below only take effect because they come after this
        // line.
        tbParametros.setModel(tableModel);
        tbParametros.getColumnModel().getColumn(0).setPreferredWidth(70); //Id
        tbParametros.getColumnModel().getColumn(1).setPreferredWidth(300); //Descricao
        tbParametros.getColumnModel().getColumn(2).setPreferredWidth(100); //Serie
        tbParametros.getColumnModel().getColumn(3).setPreferredWidth(100); //codigo NFe
        tbParametros.getColumnModel().getColumn(4).setPreferredWidth(100); //Ambiente Emissao

        // Instanciando um objeto para captar o evento do ESCAPE
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Shared close logic: the static instance and the child reference are nulled before
        // dispose so getInstancia builds a new dialog next time.
        final Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Fecha a tela e libera a instância única
                formNotaFiscalParametro = null;
                janela = null;
                dispose();
            }
        };

        // Binding on WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child
        // component has the focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Same cleanup as Escape for a window-closing event, so the static field is not left
        // pointing at a disposed dialog.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                formNotaFiscalParametro = null;
                janela = null;
                dispose();
            }
        });
        // -- Fim implementação ESCAPE
        limparCampos();
        // Runs after limparCampos has filled the combo boxes and loads every stored record into
        // the table.
        pesquisarNotaFiscalParametros();
    }

    /**
     * Creates the dialog on the first call and returns that same object until a close handler
     * clears formNotaFiscalParametro.
     */
    public static FormCadastroNotaFiscalParametro getInstancia() {
        if (formNotaFiscalParametro == null) {
            formNotaFiscalParametro = new FormCadastroNotaFiscalParametro();
        }
        return formNotaFiscalParametro;
    }

    /**
     * Builds the widget tree with absolute positions inside one internal frame: the button bar at
     * y 0 (830 by 30), the tabbed detail form at y 30 (830 by 220) and the record table at y 250
     * (830 by 290). The dialog is undecorated, so it has no title-bar close button.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelRegistros = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbParametros = new javax.swing.JTable();
        painelAcoes = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        painelDetalhes = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtCodigoVerificadorNFe = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        cbFormaEmissao = new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        cbTipoImpressao = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();
        cbAmbienteEmissao = new javax.swing.JComboBox<>();
        txtJustificativaEmissaoContigencia = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        txtValorPonteiro = new javax.swing.JTextField();
        btBuscarPonteiro = new javax.swing.JButton();
        txtCodigoPonteiro = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtDescricaoPonteiro = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        cbModeloDocumento = new javax.swing.JComboBox();
        txtSerie = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtFusoHorario = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        txtChaveParceiro = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        txtChaveComunicacaoHomologacao = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        txtChaveComunicacaoProducao = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        txtValorMaximoNFe = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtCondicaoUsoCCe = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PARAMETRIZAÇÃO DE DOCUMENTOS FISCAIS");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Parametrização de documentos fiscais eletrônicos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        painelRegistros.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelRegistros.setLayout(new java.awt.BorderLayout());

        // Empty placeholder model; the constructor swaps in tableModel.
        tbParametros.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        // Clicks on the table load the selected record into the form.
        tbParametros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbParametrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbParametros);

        painelRegistros.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(painelRegistros, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 250, 830, 290));

        painelAcoes.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // One row by three columns, so Salvar, Cancelar and Fechar janela share the bar's width
        // equally.
        painelAcoes.setLayout(new java.awt.GridLayout(1, 3));

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        painelAcoes.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        painelAcoes.add(btCancelar);

        btSair.setFont(new java.awt.Font("Tahoma", 0, 12));
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/sair.png"))); // NOI18N
        btSair.setText("Fechar janela");
        btSair.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        painelAcoes.add(btSair);

        jInternalFrame1.getContentPane().add(painelAcoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 830, 30));

        painelDetalhes.setBorder(javax.swing.BorderFactory.createTitledBorder("DETALHES DA PARAMETRIZAÇÃO"));
        painelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel1.setText("Código");
        painelDetalhes.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel2.setText("Descrição");
        painelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, -1));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 35, 210, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel3.setText("Modelo");
        painelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 20, 150, -1));

        txtCodigoVerificadorNFe.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigoVerificadorNFe.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCodigoVerificadorNFe.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(txtCodigoVerificadorNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 35, 130, 25));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel4.setText("Cód. Ver. Nota Fiscal");
        painelDetalhes.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 20, 130, -1));

        cbFormaEmissao.setFont(new java.awt.Font("Tahoma", 0, 12));
        cbFormaEmissao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(cbFormaEmissao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 75, 205, 25));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel5.setText("Forma de Emissão");
        painelDetalhes.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 200, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel6.setText("Tipo da impressão");
        painelDetalhes.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(215, 60, 140, -1));

        cbTipoImpressao.setFont(new java.awt.Font("Tahoma", 0, 12));
        cbTipoImpressao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(cbTipoImpressao, new org.netbeans.lib.awtextra.AbsoluteConstraints(215, 75, 145, 25));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel7.setText("Ambiente");
        painelDetalhes.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 60, 120, -1));

        cbAmbienteEmissao.setFont(new java.awt.Font("Tahoma", 0, 12));
        cbAmbienteEmissao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(cbAmbienteEmissao, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 75, 130, 25));

        txtJustificativaEmissaoContigencia.setBackground(new java.awt.Color(255, 255, 204));
        txtJustificativaEmissaoContigencia.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtJustificativaEmissaoContigencia.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(txtJustificativaEmissaoContigencia, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 75, 330, 25));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel8.setText("Justificativa de contigência");
        painelDetalhes.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(493, 60, 320, -1));

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel10.setText("Valor");
        painelDetalhes.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 100, 80, 20));

        // The pointer fields cannot be typed into; this class fills them from a loaded record's
        // pointer.
        txtValorPonteiro.setEditable(false);
        txtValorPonteiro.setBackground(new java.awt.Color(255, 255, 204));
        txtValorPonteiro.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtValorPonteiro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(txtValorPonteiro, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 120, 79, 25));

        btBuscarPonteiro.setFont(new java.awt.Font("Tahoma", 0, 12));
        btBuscarPonteiro.setText("Buscar ponteiro");
        btBuscarPonteiro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btBuscarPonteiro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarPonteiroActionPerformed(evt);
            }
        });
        painelDetalhes.add(btBuscarPonteiro, new org.netbeans.lib.awtextra.AbsoluteConstraints(389, 120, 150, 25));

        txtCodigoPonteiro.setEditable(false);
        txtCodigoPonteiro.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigoPonteiro.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCodigoPonteiro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(txtCodigoPonteiro, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 80, 25));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel11.setText("Cód. ponteiro");
        painelDetalhes.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, -1, 20));

        txtDescricaoPonteiro.setEditable(false);
        txtDescricaoPonteiro.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricaoPonteiro.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtDescricaoPonteiro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(txtDescricaoPonteiro, new org.netbeans.lib.awtextra.AbsoluteConstraints(169, 120, 220, 25));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel12.setText("Descrição do ponteiro");
        painelDetalhes.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(169, 100, 200, 20));

        // The code field cannot be typed into; empty text here is what getNotaFiscalParametro
        // takes to mean a record without an id.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 35, 80, 25));

        cbModeloDocumento.setFont(new java.awt.Font("Tahoma", 0, 12));
        cbModeloDocumento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Fires on selection changes, including those caused by removeAllItems and addItem in
        // populaCombobox; its handler does nothing.
        cbModeloDocumento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbModeloDocumentoActionPerformed(evt);
            }
        });
        painelDetalhes.add(cbModeloDocumento, new org.netbeans.lib.awtextra.AbsoluteConstraints(529, 35, 161, 25));

        // Installing a Document discards any text already in the field, so this has to happen
        // before text is set.
        txtSerie.setDocument(new TextFieldLimit(5,true));
        txtSerie.setBackground(new java.awt.Color(255, 255, 204));
        txtSerie.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtSerie.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(txtSerie, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 35, 140, 25));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel9.setText("Série da NF-e");
        painelDetalhes.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 20, 140, -1));
        txtSerie.setDocument(new TextFieldLimit(5,true));

        txtFusoHorario.setBackground(new java.awt.Color(255, 255, 204));
        txtFusoHorario.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtFusoHorario.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(txtFusoHorario, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 35, 89, 25));

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel13.setText("Fuso Horário");
        painelDetalhes.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 20, 90, -1));

        txtChaveParceiro.setBackground(new java.awt.Color(255, 255, 204));
        txtChaveParceiro.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtChaveParceiro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(txtChaveParceiro, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 220, 25));

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel14.setText("Chave parceiro");
        painelDetalhes.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 145, 200, 15));

        txtChaveComunicacaoHomologacao.setBackground(new java.awt.Color(255, 255, 204));
        txtChaveComunicacaoHomologacao.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtChaveComunicacaoHomologacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(txtChaveComunicacaoHomologacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 160, 220, 25));

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel15.setText("Chave comunicação homologação");
        painelDetalhes.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 145, 200, 15));

        txtChaveComunicacaoProducao.setBackground(new java.awt.Color(255, 255, 204));
        txtChaveComunicacaoProducao.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtChaveComunicacaoProducao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(txtChaveComunicacaoProducao, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 160, 220, 25));

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel16.setText("Chave comunicação produção");
        painelDetalhes.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 145, 200, 15));

        txtValorMaximoNFe.setBackground(new java.awt.Color(255, 255, 204));
        txtValorMaximoNFe.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtValorMaximoNFe.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        painelDetalhes.add(txtValorMaximoNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 160, 150, 25));

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel17.setText("Valor máximo NF-e");
        painelDetalhes.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 145, 150, 15));

        // The detail form is the first tab; the CC-e usage text sits alone in the second tab.
        jTabbedPane1.addTab("Dados do parâmetro da nota fiscal", painelDetalhes);

        jPanel1.setLayout(new java.awt.BorderLayout());

        txtCondicaoUsoCCe.setBackground(new java.awt.Color(255, 255, 204));
        txtCondicaoUsoCCe.setColumns(20);
        txtCondicaoUsoCCe.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Word wrapping keeps long CC-e text inside the area's width, so only vertical scrolling
        // is needed.
        txtCondicaoUsoCCe.setLineWrap(true);
        txtCondicaoUsoCCe.setRows(5);
        txtCondicaoUsoCCe.setWrapStyleWord(true);
        jScrollPane2.setViewportView(txtCondicaoUsoCCe);

        jPanel1.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Condição de uso CC-e", jPanel1);

        jInternalFrame1.getContentPane().add(jTabbedPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 830, 220));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        // pack sizes the dialog from the absolute constraints of the internal frame's content.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the pointer search dialog modally. chamarFormDialog blocks until that dialog is
     * closed, and this method reads nothing back from it afterwards.
     */
    private void btBuscarPonteiroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarPonteiroActionPerformed
        janela = FormPesquisaPonteiroParametroNFe.getInstancia();
        chamarFormDialog(janela);
    }//GEN-LAST:event_btBuscarPonteiroActionPerformed

    /**
     * Fechar janela: same cleanup as the Escape and window-closing handlers.
     */
    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        janela = null;
        formNotaFiscalParametro = null;
        dispose();
    }//GEN-LAST:event_btSairActionPerformed

    /**
     * Cancelar only clears the form and reloads the combos; the table and the stored records stay
     * as they are.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    /**
     * A double click also delivers a first event with count 1, so the record loads on the first
     * click and the second event is ignored.
     */
    private void tbParametrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbParametrosMouseClicked
        // Faz a contagem da quantidade de cliques.
        if (evt.getClickCount() == 1) // Pega o evento do click do MOUSE
        {
            pegaNotaFiscalParametroSelecionado();
        }
    }//GEN-LAST:event_tbParametrosMouseClicked

    /**
     * Delegates to salvar, which validates before saving.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void cbModeloDocumentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbModeloDocumentoActionPerformed
    }//GEN-LAST:event_cbModeloDocumentoActionPerformed

    /**
     * Empties the four combo boxes and refills them from the repository lists in the order
     * returned. With the default combo model the first item added becomes the selection, so after
     * a reset each combo shows its first option until setarNotaFiscalParametro selects the
     * record's values.
     */
    public void populaCombobox() {
        cbAmbienteEmissao.removeAllItems();
        cbFormaEmissao.removeAllItems();
        cbTipoImpressao.removeAllItems();
        cbModeloDocumento.removeAllItems();

        notaFiscalParametroRepository.getAmbienteEmissao().stream().forEach((a) -> {
            cbAmbienteEmissao.addItem(a);
        });

        notaFiscalParametroRepository.getFormasEmissaoNF().stream().forEach((fe) -> {
            cbFormaEmissao.addItem(fe);
        });

        notaFiscalParametroRepository.getTiposImpressao().stream().forEach((ti) -> {
            cbTipoImpressao.addItem(ti);
        });

        notaFiscalParametroRepository.getModeloDocumento().stream().forEach((mod) -> {
            cbModeloDocumento.addItem(mod);
        });

    }

    /**
     * Replaces the table's rows with a fresh listing. An exception while listing yields an empty
     * list, so the table is emptied rather than the error propagating.
     */
    public void pesquisarNotaFiscalParametros() {
        tableModel.setData(listarNotaFiscalParametros());
    }

    /**
     * Queries with a filter built without setting any values. Any exception is recorded by
     * ErroERPUtil, and the empty list created up front is returned.
     */
    public List<NotaFiscalParametro> listarNotaFiscalParametros() {
        List<NotaFiscalParametro> list = new ArrayList<>();
        NotaFiscalParametroFiltro filtro = new NotaFiscalParametroFiltro();

        try {
            list = notaFiscalParametroRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Loads a record into the form. limparCampos runs first so fields and ponteiroSelecionado from
     * the previous record do not survive, and so the combo lists are rebuilt before their
     * selections are made. A record without a pointer leaves the pointer fields empty and
     * ponteiroSelecionado null. getLimiteValorNFe is dereferenced directly, so the record needs a
     * non-null limit.
     */
    public void setarNotaFiscalParametro(NotaFiscalParametro notaFiscalParametro) {

        limparCampos();

        txtDescricao.setText(notaFiscalParametro.getDescricao());
        // Objects.toString maps a null justification to an empty string.
        txtJustificativaEmissaoContigencia.setText(Objects.toString(notaFiscalParametro.getJustificativaContigencia(), ""));
        txtCodigo.setText(String.valueOf(notaFiscalParametro.getId()));

        Optional ponteiro = Optional.ofNullable(notaFiscalParametro.getPonteiro());

        if (ponteiro.isPresent()) {
            txtCodigoPonteiro.setText(String.valueOf(notaFiscalParametro.getPonteiro().getId()));
            txtValorPonteiro.setText(String.valueOf(notaFiscalParametro.getPonteiro().getValor()));
            txtDescricaoPonteiro.setText(String.valueOf(notaFiscalParametro.getPonteiro().getDescricao()));
            ponteiroSelecionado = notaFiscalParametro.getPonteiro();
        }

        txtFusoHorario.setText(notaFiscalParametro.getFusoHorarioNF());
        // On these non-editable combos a value that is not among the loaded items is ignored and
        // the first item stays selected; a null value clears the selection.
        cbAmbienteEmissao.setSelectedItem(notaFiscalParametro.getAmbienteEmissao());
        cbFormaEmissao.setSelectedItem(notaFiscalParametro.getFormaEmissaoNFe());
        cbModeloDocumento.setSelectedItem(notaFiscalParametro.getModelo());
        cbTipoImpressao.setSelectedItem(notaFiscalParametro.getTpImpressaoNFe());
        txtCodigoVerificadorNFe.setText(notaFiscalParametro.getcNF());
        txtSerie.setText(notaFiscalParametro.getSerie());
        txtValorMaximoNFe.setText(notaFiscalParametro.getLimiteValorNFe().toString());
        txtChaveParceiro.setText(notaFiscalParametro.getChaveParceiro());
        txtChaveComunicacaoHomologacao.setText(notaFiscalParametro.getChaveComunicacaoHomologacao());
        txtChaveComunicacaoProducao.setText(notaFiscalParametro.getChaveComunicacaoProducao());
        txtCondicaoUsoCCe.setText(notaFiscalParametro.getCondicaoUsoCCe());

    }

    /**
     * Builds a NotaFiscalParametro from the current fields and passes it to the validator.
     * Exceptions from getNotaFiscalParametro, such as a failed number parse, leave this method
     * unhandled.
     */
    public boolean validaCampos() {

        final ValidadorNotaFiscalParametro validador = new ValidadorNotaFiscalParametro();
        return validador.validar(getNotaFiscalParametro());
    }

    /**
     * Builds a new entity from the widgets on every call. An empty code field leaves the id unset.
     * Descrição and fuso horário are trimmed and upper-cased, while the three chaves and the CC-e
     * text are taken exactly as typed.
     */
    public NotaFiscalParametro getNotaFiscalParametro() {
        NotaFiscalParametro notaFiscalParametro = new NotaFiscalParametro();

        if (txtCodigo.getText().length() > 0) {
            notaFiscalParametro.setId(Long.parseLong(txtCodigo.getText()));
        }

        notaFiscalParametro.setDescricao(txtDescricao.getText().trim().toUpperCase());
        notaFiscalParametro.setAmbienteEmissao((EAmbienteEmissaoNFe) cbAmbienteEmissao.getSelectedItem());
        notaFiscalParametro.setAmbienteEmissao((EAmbienteEmissaoNFe) cbAmbienteEmissao.getSelectedItem());
        notaFiscalParametro.setFormaEmissaoNFe((EFormaEmissaoNFe) cbFormaEmissao.getSelectedItem());
        notaFiscalParametro.setModelo((EModeloDocInvoicy) cbModeloDocumento.getSelectedItem());
        notaFiscalParametro.setTpImpressaoNFe((ETipoImpressaoNFe) cbTipoImpressao.getSelectedItem());
        // The pointer comes from ponteiroSelecionado, not from the pointer text fields.
        notaFiscalParametro.setPonteiro(ponteiroSelecionado);
        notaFiscalParametro.setJustificativaContigencia(txtJustificativaEmissaoContigencia.getText().trim());
        notaFiscalParametro.setcNF(txtCodigoVerificadorNFe.getText().trim());
        notaFiscalParametro.setSerie(txtSerie.getText().trim());
        notaFiscalParametro.setFusoHorarioNF(txtFusoHorario.getText().trim().toUpperCase());
        notaFiscalParametro.setChaveParceiro(txtChaveParceiro.getText());
        notaFiscalParametro.setChaveComunicacaoHomologacao(txtChaveComunicacaoHomologacao.getText());
        notaFiscalParametro.setChaveComunicacaoProducao(txtChaveComunicacaoProducao.getText());
        // Only commas become dots. "1500,50" gives 1500.50, while "1.500,50" becomes "1.500.50"
        // and BigDecimal throws NumberFormatException, as it also does for empty text.
        notaFiscalParametro.setLimiteValorNFe(new BigDecimal(txtValorMaximoNFe.getText().replace(",", ".")));
        notaFiscalParametro.setCondicaoUsoCCe(txtCondicaoUsoCCe.getText());

        return notaFiscalParametro;
    }

    /**
     * Resets every text field, drops the selected pointer and rebuilds the combo boxes. The
     * maximum value gets "0.0" rather than empty text so the BigDecimal parse in
     * getNotaFiscalParametro still succeeds on a blank form.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtCodigoPonteiro.setText(null);
        txtCodigoVerificadorNFe.setText(null);
        txtDescricao.setText(null);
        txtDescricaoPonteiro.setText(null);
        txtJustificativaEmissaoContigencia.setText(null);
        txtSerie.setText(null);
        txtValorPonteiro.setText(null);
        txtFusoHorario.setText(null);
        txtChaveParceiro.setText(null);
        txtChaveComunicacaoHomologacao.setText(null);
        txtChaveComunicacaoProducao.setText(null);
        txtCondicaoUsoCCe.setText(null);
        txtValorMaximoNFe.setText("0.0");
        ponteiroSelecionado = null;

        populaCombobox();
    }

    /**
     * Uses the selected view row directly as a model index, which matches while the table has no
     * sorter. Only the id comes from the row; the form is filled with the object returned by
     * peloIdComParametro. Returns without change when no row is selected.
     */
    public void pegaNotaFiscalParametroSelecionado() {
        int vwSelected = tbParametros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        NotaFiscalParametro notaFiscalParametro = notaFiscalParametroRepository
                .peloIdComParametro(tableModel.getValue(vwSelected).getId());
        setarNotaFiscalParametro(notaFiscalParametro);
    }

    /**
     * Sends the form's entity to the controller's alterar whether or not it has an id. On success
     * it shows a message and clears the form. Any exception is caught here and its message shown,
     * so the callers' catch blocks never see it and both callers refresh the table either way.
     */
    public void cadastrar() {

        try {
            notaFiscalParametroController = new NotaFiscalParametroController();
            NotaFiscalParametro c = new NotaFiscalParametro();
            c = getNotaFiscalParametro();
            notaFiscalParametroController.alterar(c);

            MensagemUtil.mensagemGrande("Nota Fiscal Parametro cadastrado com sucesso..");
            limparCampos();
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Takes the id from column 0 of the selected row, turned back into a number with toString and
     * Long.parseLong. On success it clears the form and reloads the table. Controller failures are
     * shown as a message, and with no row selected a warning is shown instead.
     */
    public void deletar() {

        Optional<String> codigo = tbParametros.getSelectedRow() < 0 ? Optional.<String>empty()
                : Optional.ofNullable(tbParametros.getValueAt(tbParametros.getSelectedRow(), 0).toString());

        if (codigo.isPresent()) {
            String valor = codigo.get();
            Long id = Long.parseLong(valor);

            try {
                notaFiscalParametroController = new NotaFiscalParametroController();
                notaFiscalParametroController.excluir(id);

                MensagemUtil.mensagemGrande("NotaFiscalParametro excluido com sucesso...");
                limparCampos();
                id = null;
                pesquisarNotaFiscalParametros();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }

        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    /**
     * Validates and, when that passes, saves and refreshes the table; failed validation shows an
     * error dialog. The outer catch handles exceptions raised while building the entity for
     * validation, such as an unparsable maximum value.
     */
    public void salvar() {

        try {
            if (validaCampos()) {
                cadastrar();
                pesquisarNotaFiscalParametros();
            } else {
                MensagemUtil.mensagemGrande("Existem campos não preenchidos", "Validação de formulário",
                        JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

    }

    /**
     * Same flow as salvar but with no message when validation fails. Exceptions inside the try are
     * recorded with ErroERPUtil, while validaCampos runs outside it, so its exceptions reach the
     * caller.
     */
    public void confirmacao() {

        if (validaCampos()) {
            try {
                cadastrar();
                pesquisarNotaFiscalParametros();
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    /**
     * Centres the dialog on screen (null reference component), makes it modal and shows it.
     * Modality is set before setVisible, so the call returns only once the dialog is hidden or
     * disposed.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btBuscarPonteiro;
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    /**
     * These raw combo boxes hold the values from the repository lists, and getNotaFiscalParametro
     * casts each selection back to its enum type.
     */
    private javax.swing.JComboBox cbAmbienteEmissao;
    private javax.swing.JComboBox cbFormaEmissao;
    private javax.swing.JComboBox cbModeloDocumento;
    private javax.swing.JComboBox cbTipoImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JPanel painelAcoes;
    private javax.swing.JPanel painelDetalhes;
    private javax.swing.JPanel painelRegistros;
    private javax.swing.JTable tbParametros;
    /**
     * Public static, so these fields belong to the class rather than to an instance: each new
     * dialog's initComponents replaces them, and any class can reach them without a reference to
     * the dialog.
     */
    public static javax.swing.JTextField txtChaveComunicacaoHomologacao;
    public static javax.swing.JTextField txtChaveComunicacaoProducao;
    public static javax.swing.JTextField txtChaveParceiro;
    private javax.swing.JTextField txtCodigo;
    public static javax.swing.JTextField txtCodigoPonteiro;
    private javax.swing.JTextField txtCodigoVerificadorNFe;
    private javax.swing.JTextArea txtCondicaoUsoCCe;
    private javax.swing.JTextField txtDescricao;
    public static javax.swing.JTextField txtDescricaoPonteiro;
    private javax.swing.JTextField txtFusoHorario;
    private javax.swing.JTextField txtJustificativaEmissaoContigencia;
    private javax.swing.JTextField txtSerie;
    public static javax.swing.JTextField txtValorMaximoNFe;
    public static javax.swing.JTextField txtValorPonteiro;
    // End of variables declaration//GEN-END:variables

}
