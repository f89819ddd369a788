/*
 * Shows a modal, undecorated dialog where an operator types the previous and current counter
 * readings and the unit prices for five fuels (gasolina, gasolina aditivada, etanol, diesel,
 * diesel S10), with a pie chart underneath. A single instance is cached in a static field by
 * getInstancia and cleared by the Esc binding or by fecharFormulario, so the next request builds a
 * fresh dialog. The constructor lays out the components, builds the chart and key bindings, then
 * preloads unit prices from FormPrincipal.EMPRESA and the current date. Enter moves focus field by
 * field in on-screen order. F5 runs salvar, which turns the fields into a
 * RegistroDeContadorDeBombas through getRegistro, hands it to RegistroDeContadorDeBombasDAO, and
 * reports success or the error.
 */
package com.galrinia.formulario.combustivel;

import com.galrinia.dao.RegistroDeContadorDeBombasDAO;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Motorista;
import com.galrinia.modelo.RegistroDeContadorDeBombas;
import com.galrinia.modelo.RegistroDeEntrega;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import javax.swing.JDialog;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

/**
 * initComponents makes this dialog undecorated, so it has no title-bar close button. The ways this
 * class offers to close it are the Esc binding and fecharFormulario, and both also clear the
 * cached instance.
 */
public class FormRegistroDeBombas extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Cache read and filled by getInstancia. It is non-null from the first getInstancia call until
     * the Esc action or fecharFormulario sets it back to null. Because it is static, every caller
     * in the program gets the same dialog, together with whatever has been typed into it so far.
     */
    private static FormRegistroDeBombas formRegistroDeBombas;
    /**
     * Pie data built by createDataset and read by criarGrafico when it creates the chart.
     * createDataset replaces it with a new object on each call, so the field always holds the data
     * of the latest chart.
     */
    private DefaultPieDataset dataset;
    /**
     * Chart created by criarGrafico from dataset. The plot settings applied right after creation
     * act on this object, which is the chart the embedded ChartPanel displays.
     */
    private JFreeChart jfc;
    
    /**
     * The order of steps matters. initComponents must run first because criarGrafico places the
     * chart into panelGrafico, which it creates. The unit-price setText calls must also come after
     * it; otherwise the "0,00" defaults that initComponents writes would overwrite the company
     * prices.
     */
    public FormRegistroDeBombas() {        
        initComponents(); 
        
        criarGrafico();
        
        setIconImage(new IconeSistema().iconeDoSistema());
        
        setIconImage(new IconeSistema().iconeDoSistema());
        
        //fecha o formulario quando aperta a tecla esc
        javax.swing.KeyStroke escapeKeyStroke = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Esc handler. It resets the static cache before calling dispose, so a later getInstancia
        // builds a new dialog instead of handing back this disposed one with its old field
        // contents.
        javax.swing.Action escapeAction = new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                janela = null;
                formRegistroDeBombas = null;
                dispose();
            }
        };
        
        // WHEN_IN_FOCUSED_WINDOW makes Esc fire no matter which field has focus, including the
        // fields with their own key listeners. The input map ties the key to the name "ESCAPE" and
        // the action map ties that name to the action, so both entries must use the same string.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // F5 stores the readings, as the chart's title tells.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false), "VK_F5");
        getRootPane().getActionMap().put("VK_F5", new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // salvar catches its own exceptions, so a failed save leaves the dialog open with
                // its fields intact, and F5 can be pressed again after the input is corrected.
                salvar();
            }
        });
        
        // Selecting the whole text after focusing means the operator's first keystroke replaces
        // the name instead of appending to it.
        txtNome.grabFocus();
        txtNome.selectAll();
        
        // Unit prices are the only values preloaded from outside the dialog. Each comes from the
        // company record held in the static FormPrincipal.EMPRESA and is formatted by CampoUtil
        // for display. The operator can still overwrite them, and getRegistro reads whatever each
        // field holds at save time.
        txtValorGasolina.setText(CampoUtil.converteBigDecimal3String(FormPrincipal.EMPRESA.getValorGasolina()));
        txtValorGasolinaAditivada.setText(CampoUtil.converteBigDecimal3String(FormPrincipal.EMPRESA.getValorGasolinaAditivada()));
        txtValorEtanol.setText(CampoUtil.converteBigDecimal3String(FormPrincipal.EMPRESA.getValorEtanol()));
        txtValorDiesel.setText(CampoUtil.converteBigDecimal3String(FormPrincipal.EMPRESA.getValorDiesel()));
        txtValorDieselS10.setText(CampoUtil.converteBigDecimal3String(FormPrincipal.EMPRESA.getValorDieselS10()));
        txtNome.grabFocus();
        txtNome.selectAll();
        
        // Defaults the movement date to the current moment. getRegistro later converts this Date
        // to a LocalDateTime and needs the chooser to hold a date when F5 is pressed.
        txtDataCadastro.setDate(new Date());
    }
    
    /**
     * Creates the shared dialog lazily on first use and returns the same object afterwards, so
     * values typed earlier are still there when it is shown again. After a close has reset the
     * cache, the next call runs the full constructor again, which reloads prices from
     * FormPrincipal.EMPRESA and resets the date to now.
     */
    public static FormRegistroDeBombas getInstancia() {
        if (formRegistroDeBombas == null) {
            //se o objeto for nulo, será criado um novo se não, retorna a mesma origem
            formRegistroDeBombas = new FormRegistroDeBombas();
        }
        
        return formRegistroDeBombas;
    }
    
    /**
     * Builds every component at absolute pixel positions. The header row (código, nome, data de
     * movimento, alterado) comes first. Below it, four panels are stacked 100 pixels apart at y
     * 70, 170, 270 and 370 (previous readings, current readings, unit prices, totals), and the
     * chart panel sits at y 470. Inside each panel the five fuels occupy the same columns, x 10,
     * 209, 408, 607 and 806, in the order gasolina, gasolina aditivada, etanol, diesel, diesel
     * S10.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        txtNome = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtDataAlteracao = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtId = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        txtValorTotalGasolina = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        txtValorTotalEtanol = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        txtValorTotalGasolinaAditivada = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        txtValorTotalDiesel = new javax.swing.JTextField();
        txtValorTotalDieselS10 = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        txtPonteiroAnteriorGasolina = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        txtPonteiroAnteriorEtanol = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        txtPonteiroAnteriorGasolinaAditivada = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        txtPonteiroAnteriorDiesel = new javax.swing.JTextField();
        txtPonteiroAnteriorDieselS10 = new javax.swing.JTextField();
        jLabel24 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        txtPonteiroAtualGasolina = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        txtPonteiroAtualEtanol = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        txtPonteiroAtualGasolinaAditivada = new javax.swing.JTextField();
        jLabel27 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        txtPonteiroAtualDiesel = new javax.swing.JTextField();
        txtPonteiroAtualDieselS10 = new javax.swing.JTextField();
        jLabel29 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        txtValorGasolina = new javax.swing.JTextField();
        jLabel30 = new javax.swing.JLabel();
        txtValorEtanol = new javax.swing.JTextField();
        jLabel31 = new javax.swing.JLabel();
        txtValorGasolinaAditivada = new javax.swing.JTextField();
        jLabel32 = new javax.swing.JLabel();
        jLabel33 = new javax.swing.JLabel();
        txtValorDiesel = new javax.swing.JTextField();
        txtValorDieselS10 = new javax.swing.JTextField();
        jLabel34 = new javax.swing.JLabel();
        panelGrafico = new javax.swing.JPanel();
        txtDataCadastro = new com.toedter.calendar.JDateChooser();

        // Because the dialog is modal, setVisible(true) blocks the calling code until the dialog
        // is disposed. DISPOSE_ON_CLOSE releases the window's resources when a close is requested.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        // Swing only accepts setUndecorated before the window becomes displayable, which is why it
        // comes here, ahead of pack at the end of this method.
        setUndecorated(true);

        jInternalFrame1.setTitle("Registro de Entrega");
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each child by the AbsoluteConstraints given when it is added: x,
        // y, width and height, all in pixels. Moving or resizing a field means editing those four
        // numbers. Overlapping rectangles are not rearranged, so neighbouring constraints must be
        // adjusted together.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtNome.setBackground(new java.awt.Color(255, 255, 204));
        txtNome.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtNome.setForeground(new java.awt.Color(0, 0, 0));
        txtNome.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        // The id field spans x 10 to 111 and the name starts at 110, so the two borders overlap by
        // one pixel and read as a single strip. The name ends at 620, where the date chooser
        // begins.
        jInternalFrame1.getContentPane().add(txtNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 20, 510, 45));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel4.setText("Nome");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 0, 80, 20));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de movimento");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(620, 0, 170, 20));

        txtDataAlteracao.setBackground(new java.awt.Color(255, 255, 204));
        txtDataAlteracao.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtDataAlteracao.setForeground(new java.awt.Color(0, 0, 0));
        txtDataAlteracao.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtDataAlteracao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtDataAlteracao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataAlteracaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDataAlteracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(820, 20, 220, 45));

        jLabel10.setText("Alterado");
        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(825, 0, 100, 20));

        // Read-only. The id is written by setRegistro and cleared by limparCampos, never typed by
        // the operator.
        txtId.setEditable(false);
        txtId.setBackground(new java.awt.Color(255, 255, 204));
        txtId.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtId.setForeground(new java.awt.Color(0, 0, 0));
        txtId.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtId.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        jInternalFrame1.getContentPane().add(txtId, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 101, 45));

        jLabel14.setText("Código");
        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 60, 20));

        // Totals panel, placed lowest of the four at y 370. Its five fields are ordinary editable
        // text fields, and getRegistro does not read them back into the record.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Total da movimentação", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Each fuel keeps one background colour across all four panels: teal for gasolina, pink
        // for aditivada, pale yellow for etanol, grey for diesel and pale green for S10. This lets
        // a reading, its price and its total be matched by colour, so a new fuel column needs a
        // colour not already used here.
        txtValorTotalGasolina.setBackground(new java.awt.Color(0, 204, 153));
        // Totals use a bold font (style 1) with dark red text, while the reading and price fields
        // use plain black text.
        txtValorTotalGasolina.setFont(new java.awt.Font("Tahoma", 1, 20)); // NOI18N
        txtValorTotalGasolina.setForeground(new java.awt.Color(153, 0, 51));
        txtValorTotalGasolina.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        // The initial text uses a comma as decimal separator. For the unit-price fields the
        // constructor replaces it with the company prices; the reading and total fields keep it
        // until the operator types over it.
        txtValorTotalGasolina.setText("0,00");
        txtValorTotalGasolina.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtValorTotalGasolina.setCaretColor(new java.awt.Color(0, 0, 0));
        txtValorTotalGasolina.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorTotalGasolinaKeyPressed(evt);
            }
        });
        jPanel1.add(txtValorTotalGasolina, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 35, 200, 45));

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel15.setText("R$ Total Gasolina");
        jPanel1.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 15, 160, 20));

        txtValorTotalEtanol.setBackground(new java.awt.Color(255, 255, 204));
        txtValorTotalEtanol.setFont(new java.awt.Font("Tahoma", 1, 20)); // NOI18N
        txtValorTotalEtanol.setForeground(new java.awt.Color(153, 0, 51));
        txtValorTotalEtanol.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorTotalEtanol.setText("0,00");
        txtValorTotalEtanol.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtValorTotalEtanol.setCaretColor(new java.awt.Color(0, 0, 0));
        txtValorTotalEtanol.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorTotalEtanolKeyPressed(evt);
            }
        });
        // Etanol's total sits at x 408, the third column, after gasolina aditivada at 209. This
        // matches the label positions and the Enter order, not the order in which the fields are
        // declared or created.
        jPanel1.add(txtValorTotalEtanol, new org.netbeans.lib.awtextra.AbsoluteConstraints(408, 35, 200, 45));

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel16.setText("R$ Total Gas. Aditivada");
        jPanel1.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(209, 15, 200, 20));

        txtValorTotalGasolinaAditivada.setBackground(new java.awt.Color(255, 204, 204));
        txtValorTotalGasolinaAditivada.setFont(new java.awt.Font("Tahoma", 1, 20)); // NOI18N
        txtValorTotalGasolinaAditivada.setForeground(new java.awt.Color(153, 0, 51));
        txtValorTotalGasolinaAditivada.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorTotalGasolinaAditivada.setText("0,00");
        txtValorTotalGasolinaAditivada.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtValorTotalGasolinaAditivada.setCaretColor(new java.awt.Color(0, 0, 0));
        txtValorTotalGasolinaAditivada.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorTotalGasolinaAditivadaKeyPressed(evt);
            }
        });
        jPanel1.add(txtValorTotalGasolinaAditivada, new org.netbeans.lib.awtextra.AbsoluteConstraints(209, 35, 200, 45));

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel17.setText("R$ Total Etanol");
        jPanel1.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(408, 15, 160, 20));

        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel18.setText("R$ Total Diesel");
        jPanel1.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(607, 15, 160, 20));

        txtValorTotalDiesel.setBackground(new java.awt.Color(204, 204, 204));
        txtValorTotalDiesel.setFont(new java.awt.Font("Tahoma", 1, 20)); // NOI18N
        txtValorTotalDiesel.setForeground(new java.awt.Color(153, 0, 51));
        txtValorTotalDiesel.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorTotalDiesel.setText("0,00");
        txtValorTotalDiesel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtValorTotalDiesel.setCaretColor(new java.awt.Color(0, 0, 0));
        txtValorTotalDiesel.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorTotalDieselKeyPressed(evt);
            }
        });
        jPanel1.add(txtValorTotalDiesel, new org.netbeans.lib.awtextra.AbsoluteConstraints(607, 35, 200, 45));

        txtValorTotalDieselS10.setBackground(new java.awt.Color(204, 255, 204));
        txtValorTotalDieselS10.setFont(new java.awt.Font("Tahoma", 1, 20)); // NOI18N
        txtValorTotalDieselS10.setForeground(new java.awt.Color(153, 0, 51));
        txtValorTotalDieselS10.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorTotalDieselS10.setText("0,00");
        txtValorTotalDieselS10.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtValorTotalDieselS10.setCaretColor(new java.awt.Color(0, 0, 0));
        txtValorTotalDieselS10.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorTotalDieselS10KeyPressed(evt);
            }
        });
        // The S10 column is 220 pixels wide, 20 more than the others, so it reaches 806 + 220 =
        // 1026 inside the 1040-pixel panel.
        jPanel1.add(txtValorTotalDieselS10, new org.netbeans.lib.awtextra.AbsoluteConstraints(806, 35, 220, 45));

        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel19.setText("R$ Total Diesel S10");
        jPanel1.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(806, 15, 160, 20));

        // Added at y 370 with a height of 100, so it ends at 470, exactly where panelGrafico
        // begins.
        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 1040, 100));

        // Previous-readings panel, the topmost of the four at y 70, just below the header row,
        // which ends at 20 + 45 = 65.
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Ponteiros anteriores", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPonteiroAnteriorGasolina.setBackground(new java.awt.Color(0, 204, 153));
        txtPonteiroAnteriorGasolina.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtPonteiroAnteriorGasolina.setForeground(new java.awt.Color(0, 0, 0));
        txtPonteiroAnteriorGasolina.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtPonteiroAnteriorGasolina.setText("0,00");
        txtPonteiroAnteriorGasolina.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtPonteiroAnteriorGasolina.setCaretColor(new java.awt.Color(0, 0, 0));
        txtPonteiroAnteriorGasolina.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPonteiroAnteriorGasolinaKeyPressed(evt);
            }
        });
        jPanel2.add(txtPonteiroAnteriorGasolina, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 35, 200, 45));

        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel20.setText("Gasolina");
        jPanel2.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 15, 160, 20));

        txtPonteiroAnteriorEtanol.setBackground(new java.awt.Color(255, 255, 204));
        txtPonteiroAnteriorEtanol.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtPonteiroAnteriorEtanol.setForeground(new java.awt.Color(0, 0, 0));
        txtPonteiroAnteriorEtanol.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtPonteiroAnteriorEtanol.setText("0,00");
        txtPonteiroAnteriorEtanol.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtPonteiroAnteriorEtanol.setCaretColor(new java.awt.Color(0, 0, 0));
        txtPonteiroAnteriorEtanol.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPonteiroAnteriorEtanolKeyPressed(evt);
            }
        });
        jPanel2.add(txtPonteiroAnteriorEtanol, new org.netbeans.lib.awtextra.AbsoluteConstraints(408, 35, 200, 45));

        jLabel21.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel21.setText("Gasolina Aditivada");
        jPanel2.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(209, 15, 160, 20));

        txtPonteiroAnteriorGasolinaAditivada.setBackground(new java.awt.Color(255, 204, 204));
        txtPonteiroAnteriorGasolinaAditivada.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtPonteiroAnteriorGasolinaAditivada.setForeground(new java.awt.Color(0, 0, 0));
        txtPonteiroAnteriorGasolinaAditivada.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtPonteiroAnteriorGasolinaAditivada.setText("0,00");
        txtPonteiroAnteriorGasolinaAditivada.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtPonteiroAnteriorGasolinaAditivada.setCaretColor(new java.awt.Color(0, 0, 0));
        txtPonteiroAnteriorGasolinaAditivada.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPonteiroAnteriorGasolinaAditivadaKeyPressed(evt);
            }
        });
        jPanel2.add(txtPonteiroAnteriorGasolinaAditivada, new org.netbeans.lib.awtextra.AbsoluteConstraints(209, 35, 200, 45));

        jLabel22.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel22.setText("Etanol");
        jPanel2.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(408, 15, 160, 20));

        jLabel23.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel23.setText("Diesel");
        jPanel2.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(607, 15, 160, 20));

        txtPonteiroAnteriorDiesel.setBackground(new java.awt.Color(204, 204, 204));
        txtPonteiroAnteriorDiesel.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtPonteiroAnteriorDiesel.setForeground(new java.awt.Color(0, 0, 0));
        txtPonteiroAnteriorDiesel.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtPonteiroAnteriorDiesel.setText("0,00");
        txtPonteiroAnteriorDiesel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtPonteiroAnteriorDiesel.setCaretColor(new java.awt.Color(0, 0, 0));
        txtPonteiroAnteriorDiesel.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPonteiroAnteriorDieselKeyPressed(evt);
            }
        });
        jPanel2.add(txtPonteiroAnteriorDiesel, new org.netbeans.lib.awtextra.AbsoluteConstraints(607, 35, 200, 45));

        txtPonteiroAnteriorDieselS10.setBackground(new java.awt.Color(204, 255, 204));
        txtPonteiroAnteriorDieselS10.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtPonteiroAnteriorDieselS10.setForeground(new java.awt.Color(0, 0, 0));
        txtPonteiroAnteriorDieselS10.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtPonteiroAnteriorDieselS10.setText("0,00");
        txtPonteiroAnteriorDieselS10.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtPonteiroAnteriorDieselS10.setCaretColor(new java.awt.Color(0, 0, 0));
        txtPonteiroAnteriorDieselS10.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPonteiroAnteriorDieselS10KeyPressed(evt);
            }
        });
        jPanel2.add(txtPonteiroAnteriorDieselS10, new org.netbeans.lib.awtextra.AbsoluteConstraints(806, 35, 220, 45));

        jLabel24.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel24.setText("Diesel S10");
        jPanel2.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(806, 15, 160, 20));

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 1040, 100));

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Ponteiros atuais", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPonteiroAtualGasolina.setBackground(new java.awt.Color(0, 204, 153));
        txtPonteiroAtualGasolina.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtPonteiroAtualGasolina.setForeground(new java.awt.Color(0, 0, 0));
        txtPonteiroAtualGasolina.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtPonteiroAtualGasolina.setText("0,00");
        txtPonteiroAtualGasolina.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtPonteiroAtualGasolina.setCaretColor(new java.awt.Color(0, 0, 0));
        txtPonteiroAtualGasolina.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPonteiroAtualGasolinaKeyPressed(evt);
            }
        });
        jPanel3.add(txtPonteiroAtualGasolina, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 35, 200, 45));

        jLabel25.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel25.setText("Gasolina");
        jPanel3.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 15, 160, 20));

        txtPonteiroAtualEtanol.setBackground(new java.awt.Color(255, 255, 204));
        txtPonteiroAtualEtanol.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtPonteiroAtualEtanol.setForeground(new java.awt.Color(0, 0, 0));
        txtPonteiroAtualEtanol.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtPonteiroAtualEtanol.setText("0,00");
        txtPonteiroAtualEtanol.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtPonteiroAtualEtanol.setCaretColor(new java.awt.Color(0, 0, 0));
        txtPonteiroAtualEtanol.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPonteiroAtualEtanolKeyPressed(evt);
            }
        });
        jPanel3.add(txtPonteiroAtualEtanol, new org.netbeans.lib.awtextra.AbsoluteConstraints(408, 35, 200, 45));

        jLabel26.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel26.setText("Gasolina Aditivada");
        jPanel3.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(209, 15, 160, 20));

        txtPonteiroAtualGasolinaAditivada.setBackground(new java.awt.Color(255, 204, 204));
        txtPonteiroAtualGasolinaAditivada.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtPonteiroAtualGasolinaAditivada.setForeground(new java.awt.Color(0, 0, 0));
        txtPonteiroAtualGasolinaAditivada.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtPonteiroAtualGasolinaAditivada.setText("0,00");
        txtPonteiroAtualGasolinaAditivada.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtPonteiroAtualGasolinaAditivada.setCaretColor(new java.awt.Color(0, 0, 0));
        txtPonteiroAtualGasolinaAditivada.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPonteiroAtualGasolinaAditivadaKeyPressed(evt);
            }
        });
        jPanel3.add(txtPonteiroAtualGasolinaAditivada, new org.netbeans.lib.awtextra.AbsoluteConstraints(209, 35, 200, 45));

        jLabel27.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel27.setText("Etanol");
        jPanel3.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(408, 15, 160, 20));

        jLabel28.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel28.setText("Diesel");
        jPanel3.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(607, 15, 160, 20));

        txtPonteiroAtualDiesel.setBackground(new java.awt.Color(204, 204, 204));
        txtPonteiroAtualDiesel.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtPonteiroAtualDiesel.setForeground(new java.awt.Color(0, 0, 0));
        txtPonteiroAtualDiesel.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtPonteiroAtualDiesel.setText("0,00");
        txtPonteiroAtualDiesel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtPonteiroAtualDiesel.setCaretColor(new java.awt.Color(0, 0, 0));
        txtPonteiroAtualDiesel.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPonteiroAtualDieselKeyPressed(evt);
            }
        });
        jPanel3.add(txtPonteiroAtualDiesel, new org.netbeans.lib.awtextra.AbsoluteConstraints(607, 35, 200, 45));

        txtPonteiroAtualDieselS10.setBackground(new java.awt.Color(204, 255, 204));
        txtPonteiroAtualDieselS10.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtPonteiroAtualDieselS10.setForeground(new java.awt.Color(0, 0, 0));
        txtPonteiroAtualDieselS10.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtPonteiroAtualDieselS10.setText("0,00");
        txtPonteiroAtualDieselS10.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtPonteiroAtualDieselS10.setCaretColor(new java.awt.Color(0, 0, 0));
        txtPonteiroAtualDieselS10.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPonteiroAtualDieselS10KeyPressed(evt);
            }
        });
        jPanel3.add(txtPonteiroAtualDieselS10, new org.netbeans.lib.awtextra.AbsoluteConstraints(806, 35, 220, 45));

        jLabel29.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel29.setText("Diesel S10");
        jPanel3.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(806, 15, 160, 20));

        // The current-readings panel follows directly at y 170, one panel height below the
        // previous readings. This keeps the matching readings of each fuel stacked vertically in
        // the same column.
        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 1040, 100));

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Valores unitários", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtValorGasolina.setBackground(new java.awt.Color(0, 204, 153));
        txtValorGasolina.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtValorGasolina.setForeground(new java.awt.Color(0, 0, 0));
        txtValorGasolina.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorGasolina.setText("0,00");
        txtValorGasolina.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtValorGasolina.setCaretColor(new java.awt.Color(0, 0, 0));
        txtValorGasolina.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorGasolinaKeyPressed(evt);
            }
        });
        jPanel4.add(txtValorGasolina, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 35, 200, 45));

        jLabel30.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel30.setText("R$ Gasolina");
        jPanel4.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 15, 160, 20));

        txtValorEtanol.setBackground(new java.awt.Color(255, 255, 204));
        txtValorEtanol.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtValorEtanol.setForeground(new java.awt.Color(0, 0, 0));
        txtValorEtanol.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorEtanol.setText("0,00");
        txtValorEtanol.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtValorEtanol.setCaretColor(new java.awt.Color(0, 0, 0));
        txtValorEtanol.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorEtanolKeyPressed(evt);
            }
        });
        jPanel4.add(txtValorEtanol, new org.netbeans.lib.awtextra.AbsoluteConstraints(408, 35, 200, 45));

        jLabel31.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel31.setText("R$ Gasolina Aditivada");
        jPanel4.add(jLabel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(209, 15, 200, 20));

        txtValorGasolinaAditivada.setBackground(new java.awt.Color(255, 204, 204));
        txtValorGasolinaAditivada.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtValorGasolinaAditivada.setForeground(new java.awt.Color(0, 0, 0));
        txtValorGasolinaAditivada.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorGasolinaAditivada.setText("0,00");
        txtValorGasolinaAditivada.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtValorGasolinaAditivada.setCaretColor(new java.awt.Color(0, 0, 0));
        txtValorGasolinaAditivada.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorGasolinaAditivadaKeyPressed(evt);
            }
        });
        jPanel4.add(txtValorGasolinaAditivada, new org.netbeans.lib.awtextra.AbsoluteConstraints(209, 35, 200, 45));

        jLabel32.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel32.setText("R$ Etanol");
        jPanel4.add(jLabel32, new org.netbeans.lib.awtextra.AbsoluteConstraints(408, 15, 160, 20));

        jLabel33.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel33.setText("R$ Diesel");
        jPanel4.add(jLabel33, new org.netbeans.lib.awtextra.AbsoluteConstraints(607, 15, 160, 20));

        txtValorDiesel.setBackground(new java.awt.Color(204, 204, 204));
        txtValorDiesel.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtValorDiesel.setForeground(new java.awt.Color(0, 0, 0));
        txtValorDiesel.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorDiesel.setText("0,00");
        txtValorDiesel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtValorDiesel.setCaretColor(new java.awt.Color(0, 0, 0));
        txtValorDiesel.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorDieselKeyPressed(evt);
            }
        });
        jPanel4.add(txtValorDiesel, new org.netbeans.lib.awtextra.AbsoluteConstraints(607, 35, 200, 45));

        txtValorDieselS10.setBackground(new java.awt.Color(204, 255, 204));
        txtValorDieselS10.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtValorDieselS10.setForeground(new java.awt.Color(0, 0, 0));
        txtValorDieselS10.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorDieselS10.setText("0,00");
        txtValorDieselS10.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtValorDieselS10.setCaretColor(new java.awt.Color(0, 0, 0));
        txtValorDieselS10.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorDieselS10KeyPressed(evt);
            }
        });
        jPanel4.add(txtValorDieselS10, new org.netbeans.lib.awtextra.AbsoluteConstraints(806, 35, 220, 45));

        jLabel34.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel34.setText("R$ Diesel S10");
        jPanel4.add(jLabel34, new org.netbeans.lib.awtextra.AbsoluteConstraints(806, 15, 160, 20));

        // The unit-price panel at y 270 sits between the current readings and the totals,
        // following the Enter chain from readings to prices to totals.
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 1040, 100));

        // Chart host. With BorderLayout, the ChartPanel that criarGrafico adds without a
        // constraint goes to the CENTER area and fills the panel's inner space, whatever its own
        // size.
        panelGrafico.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Gráfico de movimentação", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 12))); // NOI18N
        panelGrafico.setLayout(new java.awt.BorderLayout());
        jInternalFrame1.getContentPane().add(panelGrafico, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 470, 800, 330));

        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 204));
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataCadastro.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        // The date chooser fills the 200 pixels between the end of the name (620) and the start of
        // the alteration field (820), and uses a 24-point font against 20 elsewhere.
        jInternalFrame1.getContentPane().add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(620, 20, 200, 45));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to its content and lays out the hierarchy. panelGrafico therefore
        // already has its 800 by 330 bounds when the constructor calls criarGrafico right after
        // initComponents returns.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Start of the Enter chain. From the name, the cursor skips the date chooser and the
     * alteration field and lands on the first previous reading. The chain then runs left to right
     * through each panel and from the top panel down: previous readings, current readings, unit
     * prices, then totals.
     */
    private void txtNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPonteiroAnteriorGasolina.grabFocus();
            txtPonteiroAnteriorGasolina.selectAll();
        }
        
    }//GEN-LAST:event_txtNomeKeyPressed

    /**
     * The alteration field is not reached by Enter from the name, but pressing Enter in it leads
     * to the same first reading, so typing can continue from either header field.
     */
    private void txtDataAlteracaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDataAlteracaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPonteiroAnteriorGasolina.grabFocus();
            txtPonteiroAnteriorGasolina.selectAll();
        }
    }//GEN-LAST:event_txtDataAlteracaoKeyPressed

    /**
     * Totals row. Gasolina goes to gasolina aditivada, which continues to etanol, diesel and
     * diesel S10, matching the columns from left to right.
     */
    private void txtValorTotalGasolinaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorTotalGasolinaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorTotalGasolinaAditivada.grabFocus();
            txtValorTotalGasolinaAditivada.selectAll();
        }
    }//GEN-LAST:event_txtValorTotalGasolinaKeyPressed

    private void txtValorTotalEtanolKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorTotalEtanolKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorTotalDiesel.grabFocus();
            txtValorTotalDiesel.selectAll();
        }
    }//GEN-LAST:event_txtValorTotalEtanolKeyPressed

    private void txtValorTotalGasolinaAditivadaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorTotalGasolinaAditivadaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorTotalEtanol.grabFocus();
            txtValorTotalEtanol.selectAll();
        }
    }//GEN-LAST:event_txtValorTotalGasolinaAditivadaKeyPressed

    private void txtValorTotalDieselKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorTotalDieselKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorTotalDieselS10.grabFocus();
            txtValorTotalDieselS10.selectAll();
        }
    }//GEN-LAST:event_txtValorTotalDieselKeyPressed

    private void txtValorTotalDieselS10KeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorTotalDieselS10KeyPressed
    }//GEN-LAST:event_txtValorTotalDieselS10KeyPressed

    /**
     * Each handler reacts only to Enter; other keys fall through to the text field's normal
     * editing. Calling selectAll on the next field lets the new value replace the old one, for
     * example a leftover "0,00".
     */
    private void txtPonteiroAnteriorGasolinaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPonteiroAnteriorGasolinaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPonteiroAnteriorGasolinaAditivada.grabFocus();
            txtPonteiroAnteriorGasolinaAditivada.selectAll();
        }
    }//GEN-LAST:event_txtPonteiroAnteriorGasolinaKeyPressed

    /**
     * Etanol, the third column, hands off to diesel, the fourth. The handlers are declared in a
     * different order from this focus order, so the chain must be read from the targets, not from
     * the source order.
     */
    private void txtPonteiroAnteriorEtanolKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPonteiroAnteriorEtanolKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPonteiroAnteriorDiesel.grabFocus();
            txtPonteiroAnteriorDiesel.selectAll();
        }
    }//GEN-LAST:event_txtPonteiroAnteriorEtanolKeyPressed

    private void txtPonteiroAnteriorGasolinaAditivadaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPonteiroAnteriorGasolinaAditivadaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPonteiroAnteriorEtanol.grabFocus();
            txtPonteiroAnteriorEtanol.selectAll();
        }
    }//GEN-LAST:event_txtPonteiroAnteriorGasolinaAditivadaKeyPressed

    private void txtPonteiroAnteriorDieselKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPonteiroAnteriorDieselKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPonteiroAnteriorDieselS10.grabFocus();
            txtPonteiroAnteriorDieselS10.selectAll();
        }
    }//GEN-LAST:event_txtPonteiroAnteriorDieselKeyPressed

    /**
     * The last column of the previous readings wraps to the first column of the current-readings
     * panel below it, which keeps the operator typing in the panel order.
     */
    private void txtPonteiroAnteriorDieselS10KeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPonteiroAnteriorDieselS10KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPonteiroAtualGasolina.grabFocus();
            txtPonteiroAtualGasolina.selectAll();
        }
    }//GEN-LAST:event_txtPonteiroAnteriorDieselS10KeyPressed

    /**
     * Current readings repeat the same left-to-right chain as the previous readings: gasolina,
     * aditivada, etanol, diesel, S10.
     */
    private void txtPonteiroAtualGasolinaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPonteiroAtualGasolinaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPonteiroAtualGasolinaAditivada.grabFocus();
            txtPonteiroAtualGasolinaAditivada.selectAll();
        }
    }//GEN-LAST:event_txtPonteiroAtualGasolinaKeyPressed

    private void txtPonteiroAtualEtanolKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPonteiroAtualEtanolKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPonteiroAtualDiesel.grabFocus();
            txtPonteiroAtualDiesel.selectAll();
        }
    }//GEN-LAST:event_txtPonteiroAtualEtanolKeyPressed

    private void txtPonteiroAtualGasolinaAditivadaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPonteiroAtualGasolinaAditivadaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPonteiroAtualEtanol.grabFocus();
            txtPonteiroAtualEtanol.selectAll();
        }
    }//GEN-LAST:event_txtPonteiroAtualGasolinaAditivadaKeyPressed

    private void txtPonteiroAtualDieselKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPonteiroAtualDieselKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPonteiroAtualDieselS10.grabFocus();
            txtPonteiroAtualDieselS10.selectAll();
        }
    }//GEN-LAST:event_txtPonteiroAtualDieselKeyPressed

    /**
     * The end of the current-readings row wraps down to the first unit price, gasolina, in the
     * next panel.
     */
    private void txtPonteiroAtualDieselS10KeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPonteiroAtualDieselS10KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorGasolina.grabFocus();
            txtValorGasolina.selectAll();
        }
    }//GEN-LAST:event_txtPonteiroAtualDieselS10KeyPressed

    /**
     * Unit-price chain. It follows the same column order as the readings, so each price is typed
     * directly below the reading of the same fuel.
     */
    private void txtValorGasolinaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorGasolinaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorGasolinaAditivada.grabFocus();
            txtValorGasolinaAditivada.selectAll();
        }
    }//GEN-LAST:event_txtValorGasolinaKeyPressed

    private void txtValorEtanolKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorEtanolKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorDiesel.grabFocus();
            txtValorDiesel.selectAll();
        }
    }//GEN-LAST:event_txtValorEtanolKeyPressed

    private void txtValorGasolinaAditivadaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorGasolinaAditivadaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorEtanol.grabFocus();
            txtValorEtanol.selectAll();
        }
    }//GEN-LAST:event_txtValorGasolinaAditivadaKeyPressed

    private void txtValorDieselKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorDieselKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorDieselS10.grabFocus();
            txtValorDieselS10.selectAll();
        }
    }//GEN-LAST:event_txtValorDieselKeyPressed

    /**
     * The last unit price wraps to the first total, which carries the chain into the bottom panel.
     */
    private void txtValorDieselS10KeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorDieselS10KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorTotalGasolina.grabFocus();
            txtValorTotalGasolina.selectAll();
        }
    }//GEN-LAST:event_txtValorDieselS10KeyPressed
    
    /**
     * Public counterpart of the Esc action, running the same three steps. Code that closes the
     * dialog from outside also resets the cache that getInstancia uses, so the next call builds a
     * fresh dialog.
     */
    public void fecharFormulario() {
        janela = null;
        formRegistroDeBombas = null;
        dispose();
    }
    
    /**
     * The pump-counter record of the fields typed: the previous and current readings and the unit
     * prices of each fuel, totalized.
     */
    private RegistroDeContadorDeBombas getRegistro(){
        
        // Each call builds a new record from the current field contents. The dialog keeps no
        // reference to it after salvar passes it to the DAO.
        RegistroDeContadorDeBombas objeto = new RegistroDeContadorDeBombas();        
        objeto.setNome(txtNome.getText());
        // The chooser's Date goes through its Instant into the JVM's default zone, so the local
        // wall-clock time shown in the chooser is kept. If getDate() returns null, toInstant
        // throws NullPointerException; because getRegistro runs inside salvar's try block,
        // salvar's catch handles it.
        objeto.setDataCadastro(LocalDateTime.ofInstant(txtDataCadastro.getDate().toInstant(), ZoneId.systemDefault()));
        // dataAlteracao is stamped with the save time and is not read from txtDataAlteracao.
        objeto.setDataAlteracao(LocalDateTime.now());
        // Every numeric field goes through CampoUtil.retornaBigDecimalFormatado. The rule for
        // turning text such as "0,00" into a BigDecimal therefore lives in that utility, not in
        // this form.
        objeto.setPonteiroAnteriorGasolina(CampoUtil.retornaBigDecimalFormatado(txtPonteiroAnteriorGasolina));
        objeto.setPonteiroAnteriorGasolinaAditivada(CampoUtil.retornaBigDecimalFormatado(txtPonteiroAnteriorGasolinaAditivada));
        objeto.setPonteiroAnteriorEtanol(CampoUtil.retornaBigDecimalFormatado(txtPonteiroAnteriorEtanol));
        objeto.setPonteiroAnteriorDiesel(CampoUtil.retornaBigDecimalFormatado(txtPonteiroAnteriorDiesel));
        objeto.setPonteiroAnteriorDieselS10(CampoUtil.retornaBigDecimalFormatado(txtPonteiroAnteriorDieselS10));
        objeto.setPonteiroAtualGasolina(CampoUtil.retornaBigDecimalFormatado(txtPonteiroAtualGasolina));
        objeto.setPonteiroAtualGasolinaAditivada(CampoUtil.retornaBigDecimalFormatado(txtPonteiroAtualGasolinaAditivada));
        objeto.setPonteiroAtualEtanol(CampoUtil.retornaBigDecimalFormatado(txtPonteiroAtualEtanol));
        objeto.setPonteiroAtualDiesel(CampoUtil.retornaBigDecimalFormatado(txtPonteiroAtualDiesel));
        objeto.setPonteiroAtualDieselS10(CampoUtil.retornaBigDecimalFormatado(txtPonteiroAtualDieselS10));
        objeto.setValorGasolina(CampoUtil.retornaBigDecimalFormatado(txtValorGasolina));
        objeto.setValorGasolinaAditivada(CampoUtil.retornaBigDecimalFormatado(txtValorGasolinaAditivada));
        objeto.setValorEtanol(CampoUtil.retornaBigDecimalFormatado(txtValorEtanol));
        objeto.setValorDiesel(CampoUtil.retornaBigDecimalFormatado(txtValorDiesel));
        objeto.setValorDieselS10(CampoUtil.retornaBigDecimalFormatado(txtValorDieselS10));
        // totalizar is called last, after every reading and price has been set on the record.
        objeto.totalizar();

        return objeto;
    }
    
    /**
     * Copies only the id into the form, and only when it is non-null; with a null id the field
     * keeps whatever text it already had. Focus then goes back to the name with its text selected.
     */
    public void setRegistro(RegistroDeEntrega objeto){
        
        if(objeto.getId() != null){
            txtId.setText(String.valueOf(objeto.getId()));
        }
        
        txtNome.grabFocus();
        txtNome.selectAll();
    }
    
    /**
     * The success message and field clearing run only when nothing throws. On an exception, the
     * error is recorded through ErroERPUtil before the dialog shows it, and the fields are left as
     * they were.
     */
    private void salvar(){
        // getRegistro is evaluated inside the try. A failure while reading the fields or
        // converting the date is therefore handled the same way as a failure inside the DAO.
        try{
            
            // A new DAO object is created for each save, and the record built by getRegistro is
            // passed straight to it.
            new RegistroDeContadorDeBombasDAO().salvar(getRegistro());
            
            MensagemUtil.mensagemGrande("Objeto salvo com sucesso...");
            
            // limparCampos runs only after the success message returns, so the id is cleared only
            // once the DAO call has completed without throwing.
            limparCampos();
        }
        catch(Exception e){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            
            DialogExcecao.show(e);
        }
    }
    
    public void setarDadosDoCliente(Cliente clienteSelecionado) {
      
    }
    
    public void setarDadosDoMotorista(Motorista objeto){

          
    
    }

    /**
     * Clears only the id field. The readings, prices, totals, name and date keep their values for
     * the next entry.
     */
    private void limparCampos() {

        txtId.setText(null);
    }

    /**
     * Sets the id field to read-only, the same state initComponents already gives it.
     */
    public void desabilitarCampos() {
        txtId.setEditable(false);
    }
      
    /**
     * Rebuilds dataset with one slice per fuel. The slices are added in the order gasolina,
     * etanol, gasolina aditivada, diesel, diesel S10, which puts etanol before aditivada, unlike
     * the form's columns. Each slice key includes the formatted amount, so the default section
     * labels, which show the key, display both the name and the value.
     */
    private void createDataset() {
        // The pattern "0.00" always prints two decimals and at least one integer digit, using the
        // default locale's decimal separator. For example, 150.00 prints as 150.00, or as 150,00
        // where that separator is a comma, and 98.55 keeps both of its digits.
        DecimalFormat df = new DecimalFormat("0.00");
        
        Double gasolina = 150.00;
        Double etanol = 295.65;
        Double gasolinaAditivada = 210.90;
        Double diesel = 98.55;
        Double dieselS10 = 149.01;
        
        //A DefaultPieDataset contains a series of named values for adding into a pie plot
       dataset = new DefaultPieDataset();        
       // DefaultPieDataset keys are unique: setting a value under an existing key replaces that
       // slice instead of adding one. Two fuels that produced the same label text would therefore
       // merge into a single slice.
       dataset.setValue("Gasolina \nR$ " + df.format(gasolina), gasolina);
       dataset.setValue("Etanol \nR$ " + df.format(etanol), etanol);
       dataset.setValue("Gasolina Aditivada \nR$ " + df.format(gasolinaAditivada), gasolinaAditivada);
       dataset.setValue("Diesel \nR$ " + df.format(diesel), diesel);
       dataset.setValue("Diesel S10 \nR$ " + df.format(dieselS10), dieselS10);
    }   
    
    /**
     * Public and repeatable. Each call rebuilds the dataset, creates a new chart and swaps the
     * panel's content, so calling it again replaces the old chart instead of adding a second one.
     */
    public void criarGrafico(){  
        // Must come first, because the chart created below is built from the dataset field that
        // this call fills.
        createDataset();
        
        //A JFreeChart is a top-level container for a chart, title, subtitle etc. Typically this object is passed to a ChartPanel for display
        jfc = ChartFactory.createPieChart("Movimentação de combustíveis (Aperte F5 para finalizar)",
        dataset, 
        false, 
        true, 
        false);
        
        //PS -> Pie Style
        PiePlot pp = (PiePlot) jfc.getPlot();
        // createPieChart was given legend off, tooltips on and URLs off, so slice names appear
        // only in the labels styled here. Hiding the section outlines leaves neighbouring slices
        // separated by colour alone.
        pp.setSectionOutlinesVisible(false);
        pp.setLabelFont(new Font("Tahoma", Font.PLAIN, 14));
        
        // NO data
        pp.setNoDataMessage("Nenhuma informação encontrada");
        
        //The pie chart is normally circular. If the plot area is rectangular then the pie chart is elliptical. 
        //This doesn't look very good so you can easily switch on a force circular drawing if you want to always 
        //keep your pie chart as a circle/squircle.
        pp.setCircular(false);
        
        //This is the amount of space between a label and its link.
        pp.setLabelGap(0.02);
        
        // The second argument turns on an off-screen buffer, so repaints can draw the stored image
        // instead of redrawing the whole chart each time.
        ChartPanel myChartPanel = new ChartPanel(jfc,true);   
        // Configuração básica
        myChartPanel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        // panelGrafico uses BorderLayout and the chart panel goes to its centre, so the layout
        // resizes it to the panel's inner area at the next validation. This explicit size only
        // holds until then.
        myChartPanel.setSize(panelGrafico.getWidth(), panelGrafico.getHeight());
        myChartPanel.setVisible(true);
        
        // Limpando o painel antes
        panelGrafico.removeAll();
        

        // The removeAll just above makes this the panel's only child, so repeated calls never
        // stack charts on top of each other.
        panelGrafico.add(myChartPanel);
        // The panel is already part of the laid-out dialog when this runs. revalidate is needed to
        // lay out the new child and repaint to draw it; without them, the old content could stay
        // on screen until something else triggers a layout.
        panelGrafico.revalidate();       
        panelGrafico.repaint(); 
    }
        
    // Declaração de variáveis
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel panelGrafico;
    /**
     * These text fields are public static, yet initComponents assigns them on each new instance.
     * They therefore always point at the components of the most recently constructed dialog, and
     * other classes can reach them directly, for example as FormRegistroDeBombas.txtNome.
     */
    public static javax.swing.JTextField txtDataAlteracao;
    /**
     * Unlike the text fields, the date chooser is a private instance field, so only this dialog's
     * own methods read and set the movement date.
     */
    private com.toedter.calendar.JDateChooser txtDataCadastro;
    public static javax.swing.JTextField txtId;
    public static javax.swing.JTextField txtNome;
    public static javax.swing.JTextField txtPonteiroAnteriorDiesel;
    public static javax.swing.JTextField txtPonteiroAnteriorDieselS10;
    public static javax.swing.JTextField txtPonteiroAnteriorEtanol;
    public static javax.swing.JTextField txtPonteiroAnteriorGasolina;
    public static javax.swing.JTextField txtPonteiroAnteriorGasolinaAditivada;
    public static javax.swing.JTextField txtPonteiroAtualDiesel;
    public static javax.swing.JTextField txtPonteiroAtualDieselS10;
    public static javax.swing.JTextField txtPonteiroAtualEtanol;
    public static javax.swing.JTextField txtPonteiroAtualGasolina;
    public static javax.swing.JTextField txtPonteiroAtualGasolinaAditivada;
    public static javax.swing.JTextField txtValorDiesel;
    public static javax.swing.JTextField txtValorDieselS10;
    public static javax.swing.JTextField txtValorEtanol;
    public static javax.swing.JTextField txtValorGasolina;
    public static javax.swing.JTextField txtValorGasolinaAditivada;
    public static javax.swing.JTextField txtValorTotalDiesel;
    public static javax.swing.JTextField txtValorTotalDieselS10;
    public static javax.swing.JTextField txtValorTotalEtanol;
    public static javax.swing.JTextField txtValorTotalGasolina;
    public static javax.swing.JTextField txtValorTotalGasolinaAditivada;
    // Fim da declaração de variáveis
}
